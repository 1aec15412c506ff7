// Stand-in for the maker's SDK HTTP request, the one request of all three request stacks: runs it
// with OkHttp against the server named by the setting game.server (the host the caller names is
// replaced by it); unset or failing, the request fails as when offline.
package lib.support.http.client;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sdk.core.net.ResultParser;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, Object> params = new LinkedHashMap<>();
    String path = "";
    protected boolean post;
    protected ResultParser parser;
    protected String body;
    Object result;

    public void setConverter(DefaultConverter converter) {
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    public Object getResult() {
        return result;
    }

    /** Runs the request; null when it fails. */
    public HttpResponse execute() {
        String server = System.getProperty("game.server");
        if (server == null) return null;
        HttpUrl.Builder url = HttpUrl.get(server).newBuilder().addPathSegments(path);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (post) form.add(p.getKey(), String.valueOf(p.getValue()));
            else url.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
        if (post) request.post(form.build());
        try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) return null;
            body = response.body().string();
        } catch (IOException e) {
            return null;
        }
        if (parser != null) result = parser.parse(body);
        return new HttpResponse(body);
    }
}
