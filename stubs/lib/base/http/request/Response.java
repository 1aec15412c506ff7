// Stand-in for the maker's SDK built request: ConfigLoader runs it, then the body is read.
package lib.base.http.request;

import lib.support.http.client.HttpRequest;

public class Response extends HttpRequest {
    public Object getBody() {
        return body;
    }
}
