// Stand-in for the maker's SDK JSON object (the JsonConfig of lib.support, lib.base and lib.common)
// over org.json.
package lib.support.json;

import java.util.Iterator;

import lib.common.json.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfig extends JSONObject {
    public JsonConfig() {
    }

    public JsonConfig(String json) throws JsonParseException {
        try {
            JSONObject parsed = new JSONObject(json);
            for (Iterator<String> it = parsed.keys(); it.hasNext(); ) {
                String key = it.next();
                super.put(key, parsed.get(key));
            }
        } catch (JSONException e) {
            throw new JsonParseException(e.getMessage());
        }
    }

    public JsonConfig getJson(String name) throws JSONException {
        return new JsonConfig(getJSONObject(name).toString());
    }

    public JsonConfig getJsonConfig(String name) throws JSONException {
        return getJson(name);
    }

    public JSONObject optJsonObject(String name) {
        return optJSONObject(name);
    }

    @Override
    public Object get(String name) throws JsonParseException {
        try {
            return super.get(name);
        } catch (JSONException e) {
            throw new JsonParseException(e.getMessage());
        }
    }

    @Override
    public JsonConfig put(String name, Object value) throws JsonParseException {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new JsonParseException(e.getMessage());
        }
        return this;
    }

    public JsonConfig putInt(String name, int value) throws JsonParseException {
        return put(name, (Object) value);
    }
}
