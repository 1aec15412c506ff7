// Stand-in for the maker's SDK HTTP response: the body text of a request that succeeded.
package lib.support.http.client;

public class HttpResponse {
    private final String body;

    HttpResponse(String body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }
}
