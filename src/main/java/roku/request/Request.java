package roku.request;

/**
 * HTTP请求
 */
public abstract class Request {

    /**
     * 请求方式
     */
    public abstract HttpMethod getMethod();

    /**
     * 请求链接
     */
    public abstract String getUrl();

    /**
     * 请求参数
     */
    public abstract String getBody();

}
