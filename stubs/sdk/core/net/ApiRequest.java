// Stand-in for the maker's SDK request base (lib.common stack): runs the subclass's request at its
// path with the app id the SDK was started with, and hands over the parsed result, or an error when
// the request fails.
package sdk.core.net;

import android.content.Context;

import app.core.init.AppInitializer;
import app.core.init.InitCallback;
import lib.common.error.HttpError;
import lib.support.http.client.HttpRequest;

public abstract class ApiRequest<T> {
    protected final Context context;
    private final String path;

    protected ApiRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    protected abstract HttpRequest buildRequest(String appId, String token, String... args);

    protected abstract T handleResponse(HttpRequest request, String appId, String... args);

    protected abstract T handleError(HttpError error, String appId, String... args);

    public T execute(String... args) {
        InitCallback.InitConfig config = AppInitializer.getInstance(context).getConfig();
        String appId = config != null ? config.appId : null;
        HttpRequest request = buildRequest(appId, "", args);
        request.setPath(path);
        if (request.execute() == null) return handleError(new HttpError(), appId, args);
        return handleResponse(request, appId, args);
    }
}
