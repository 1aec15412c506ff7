/*
 * Starts the Audience Network SDK only when it reports that it is not yet initialized, and logs
 * the SDK's init result message under the tag FBAudienceNetwork.
 */
package com.misaza.strategy.conquest.battle.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdNetworkInitializer implements AudienceNetworkAds.InitListener {
    public static void initialize(Context context) {
        // Repeated calls after a successful init return here without registering another listener.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AdNetworkInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
