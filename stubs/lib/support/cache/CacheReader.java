// Stand-in for the maker's SDK cache reader: reads what CacheStore put under a path and arguments.
package lib.support.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class CacheReader {
    private final File file;

    public CacheReader(String path, String... args) {
        String[] keys = new String[args.length + 1];
        keys[0] = path;
        System.arraycopy(args, 0, keys, 1, args.length);
        file = CacheStore.file("temp", keys);
    }

    /** The cached object, or null when there is none, it expired or is of another class. */
    public <T> T read(Class<T> type) {
        if (file.lastModified() < System.currentTimeMillis()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return type.cast(in.readObject());
        } catch (Exception e) {
            return null;
        }
    }
}
