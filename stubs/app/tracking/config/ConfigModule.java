// Stand-in for the tracking SDK's config module: the context and config version it is registered
// with; once registered it tells the app (ConfigUpdateEvent, on the main looper) that the config
// of its version is in force.
package app.tracking.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.common.base.event.ConfigUpdateEvent;
import shared.messaging.bus.EventDispatcher;

public class ConfigModule {
    public final Context context;
    public final int version;

    public ConfigModule(Context context, int version) {
        this.context = context;
        this.version = version;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> EventDispatcher.getInstance().post(new ConfigUpdateEvent()));
    }
}
