// Stand-in for Fabric's entry point: with(context, kits) takes the kits and starts nothing; no network.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric singleton = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        // Fabric uses the context to start the kits, but this stub ignores the context as well.
        return singleton;
    }
}
