// Stand-in for the maker's SDK request factory: every request goes to the server named by the
// setting game.server, so the host or URL given here is not used.
package sdk.core.net;

import android.content.Context;

import lib.base.http.request.RequestBuilder;
import lib.support.http.client.HttpRequest;

public class RequestFactory {
    public static HttpRequest create(Context context, String url) {
        return new HttpRequest();
    }

    public static HttpRequest createForType(Context context, String url, ServerConfig.UrlType type) {
        return new HttpRequest();
    }

    public static RequestBuilder create(Context context, String host, ApiType.Host type) {
        return new RequestBuilder();
    }

    public static RequestBuilder createRequest(Context context, String host, ServerHost.HostType type) {
        return new RequestBuilder();
    }

    public static RequestBuilder createRequest(Context context, boolean base, String host) {
        return new RequestBuilder();
    }

    public static RequestBuilder createDefaultRequest(Context context) {
        return new RequestBuilder();
    }
}
