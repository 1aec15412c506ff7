// Stand-in for the maker's SDK request builders (lib.base and lib.common): collects the request,
// which the request base (ConfigLoader, ApiRequest) runs.
package lib.base.http.request;

import lib.support.json.JsonConfig;
import sdk.core.net.ResultParser;

public class RequestBuilder extends Response {
    public void setHandler(JsonHandler handler) {
    }

    public void setHeader(String name, String value) {
        addHeader(name, value);
    }

    public void addExtra(String name, String value) {
        addHeader(name, value);
    }

    public void setParser(ResultParser parser) {
        this.parser = parser;
    }

    public void setToken(String token) {
        addParam("token", token);
    }

    public void addJson(String name, JsonConfig json) {
        addParam(name, json);
    }

    public Response build() {
        return this;
    }

    public Response buildPost() {
        post = true;
        return this;
    }
}
