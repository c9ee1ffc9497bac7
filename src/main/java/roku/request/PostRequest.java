/*
 * POST request for a fixed URL; its null body makes HttpClient send an empty JSON-typed body.
 */
package roku.request;

/**
 * POST请求
 */
public class PostRequest extends Request {

    public String url;

    public PostRequest(String url) {
        this.url = url;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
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
