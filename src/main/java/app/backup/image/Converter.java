package app.backup.image;

/**
 * 数据转换
 */
public interface Converter<T, P, V> {
}
