// Stand-in for the maker's SDK JSON error (JsonParseException, JsonException).
package lib.common.json;

import org.json.JSONException;

public class JsonParseException extends JSONException {
    public JsonParseException(String message) {
        super(message);
    }
}
