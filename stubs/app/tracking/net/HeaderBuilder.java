// Stand-in for the tracking SDK's header builder: the package name and the given values as one JSON text.
package app.tracking.net;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class HeaderBuilder {
    public static String build(Context context, Map<String, ?> values) {
        JSONObject header = values == null ? new JSONObject() : new JSONObject(values);
        try {
            header.put("pkg", context == null ? "" : context.getPackageName());
        } catch (Exception e) {
            // a plain key never fails
        }
        return header.toString();
    }
}
