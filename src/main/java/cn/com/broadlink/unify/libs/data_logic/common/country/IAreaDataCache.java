package cn.com.broadlink.unify.libs.data_logic.common.country;

/**
 * One level of the area data cache (memory holds the parsed data, disk the raw answer).
 */
public interface IAreaDataCache<T> {

    /** The cached value, null when there is none. */
    T get();

    void set(T value);
}
