// Stand-in for the maker's SDK request base (lib.support stack): the subclass builds and runs the
// request for its path and parses the body; its cache is read first.
package sdk.core.net;

import android.content.Context;

import lib.support.cache.CacheReader;
import lib.support.cache.CacheStore;
import lib.support.http.client.HttpResponse;

public abstract class ApiService<T> {
    protected final Context context;
    private final String path;

    protected ApiService(Context context, String path) {
        this.context = context;
        this.path = path;
        CacheStore.init(context);
    }

    protected abstract HttpResponse performRequest(String path, String index, String... args);

    protected abstract T parseResponse(HttpResponse response, String path, String... args);

    protected abstract T readCache(CacheReader reader, String path, String... args);

    /** The cached value if any, else the server's. */
    public T load(String... args) {
        T cached = loadCache(args);
        return cached != null ? cached : request(args);
    }

    /** Asks the server. */
    public T request(String... args) {
        return parseResponse(performRequest(path, path, args), path, args);
    }

    /** Only the cached value. */
    public T loadCache(String... args) {
        return readCache(new CacheReader(path, args), path, args);
    }
}
