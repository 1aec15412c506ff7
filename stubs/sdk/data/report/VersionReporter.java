// Stand-in for the maker's SDK version report: sends the app version and locale to the server.
package sdk.data.report;

import android.content.Context;

import lib.support.http.client.HttpRequest;

public class VersionReporter {
    public static void report(final Context context, final String version, final String locale) {
        new Thread(() -> send(context, version, locale)).start();
    }

    public static void send(Context context, String version, String locale) {
        HttpRequest request = new HttpRequest();
        request.setPath("app/version");
        request.addParam("version", version);
        request.addParam("locale", locale);
        request.execute();
    }
}
