// Stand-in for the maker's SDK cache reader of ConfigLoader: the same cache as CacheReader.
package lib.base.cache;

import lib.support.cache.CacheReader;

public class Deserializer extends CacheReader {
    public Deserializer(String path, String... args) {
        super(path, args);
    }

    public <T> T deserialize(Class<T> type) {
        return read(type);
    }
}
