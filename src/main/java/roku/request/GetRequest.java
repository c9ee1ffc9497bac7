/*
 * GET request for a fixed URL with no body; HttpClient sends it without a request body.
 */
package roku.request;

/**
 * GET请求
 */
public class GetRequest extends Request {

    public String url;

    public GetRequest(String url) {
        this.url = url;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getBody() {
        return null;
    }
}
