package cn.com.broadlink.tool.libs.common.http.data;

import com.alibaba.fastjson.JSON;

/**
 * A cloud answer with a "data" part. data holds what the JSON parser made of it (the declared
 * type, or a generic JSON object), and dataInfo(Class) reads it as a given class.
 */
public class BaseDataResult<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    /** The data as an object of the class: itself when it is one already, else converted through JSON; null without data. */
    public <E> E dataInfo(Class<E> cls) {
        Object value = data;
        if (value == null) {
            return null;
        }
        if (cls.isInstance(value)) {
            return cls.cast(value);
        }
        return JSON.parseObject(JSON.toJSONString(value), cls);
    }
}
