/*
 * The two request methods that HttpClient knows how to build.
 */
package roku.request;

/**
 * HTTP请求方式
 */
public enum HttpMethod {
    POST,
    GET
}
