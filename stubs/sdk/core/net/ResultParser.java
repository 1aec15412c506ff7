// Stand-in for the maker's SDK result parser: undoes the body shift (-15) and parses the JSON.
package sdk.core.net;

import lib.support.json.JsonConfig;
import sdk.core.util.codec.StringCipher;

public class ResultParser {
    public Object parse(String body) {
        try {
            return new JsonConfig(StringCipher.decrypt(body, -15));
        } catch (Exception e) {
            return null;
        }
    }
}
