// Stand-in for the maker's SDK JSON array over org.json.
package lib.common.json;

import org.json.JSONArray;

public class JsonList extends JSONArray {
    public void add(Object value) {
        put(value);
    }
}
