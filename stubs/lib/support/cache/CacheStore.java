// Stand-in for the maker's SDK object cache: Java-serialised files under the app's cache dir, one
// per path and arguments, kept until their time-to-live ends.
package lib.support.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class CacheStore {
    static File dir;

    public static void init(Context context) {
        dir = context.getCacheDir();
    }

    static File file(String name, String... keys) {
        StringBuilder key = new StringBuilder();
        for (String k : keys) if (k != null && !k.isEmpty()) key.append('@').append(k);
        return new File(dir, name + "/" + key.toString().replace('/', '_'));
    }

    public static void put(String name, long ttl, Object data, String... keys) {
        File f = file(name, keys);
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        f.setLastModified(System.currentTimeMillis() + ttl);
    }
}
