/*
 * Handles the result of the deferred app link fetch started by AppInitializer: logs a "dp" event
 * with the target URL, or an empty label when there is none, then passes the data on to
 * DeepLinkHandler.
 */
package app.core.init;

import com.facebook.applinks.AppLinkData;
import com.yz.common.re.DeepLinkHandler;

import app.tracking.TrackingManager;

class AppLinkListener implements AppLinkData.CompletionHandler {
    final AppInitializer initializer;

    AppLinkListener(AppInitializer i) {
        initializer = i;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        TrackingManager.getInstance().trackEvent("dp", "data_fetch", initializer.getDeepLinkUrl(appLinkData));
        DeepLinkHandler.handleAppLinkData(initializer.context, appLinkData);
    }
}
