// Stand-in for the maker's SDK config loader base (lib.base stack): the subclass's request (none
// when it builds none) is run and its body parsed; when that brings nothing, the cached value.
package sdk.core.net;

import android.content.Context;

import lib.base.cache.Deserializer;
import lib.base.http.request.Response;
import lib.support.cache.CacheStore;

public abstract class ConfigLoader<T> {
    protected final Context context;
    private final String path;

    protected ConfigLoader(Context context, String path) {
        this.context = context;
        this.path = path;
        CacheStore.init(context);
    }

    protected abstract T parseCache(Deserializer deserializer, String key, String... paths);

    protected abstract Response buildRequest(String host, String path, String... params);

    protected abstract T parseResponse(Response response, String host, String... params);

    public T load(String... params) {
        Response response = buildRequest(path, path, params);
        T result = null;
        if (response != null) {
            response.execute();
            result = parseResponse(response, path, params);
        }
        return result != null ? result : parseCache(new Deserializer(path, params), path, params);
    }
}
