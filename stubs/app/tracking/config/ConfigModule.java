// Stand-in for the tracking SDK's config module: the context and config version it is registered with.
package app.tracking.config;

import android.content.Context;

public class ConfigModule {
    public final Context context;
    public final int version;

    public ConfigModule(Context context, int version) {
        this.context = context;
        this.version = version;
    }
}
