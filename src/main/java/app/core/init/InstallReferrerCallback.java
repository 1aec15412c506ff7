package app.core.init;

import android.preference.PreferenceManager;

import app.core.init.referrer.ReferrerCallback;

/**
 * Keeps the install referrer in the default prefs and sets INSTALL_REFERRER_SEND, so that later
 * starts do not connect the tracker again.
 */
class InstallReferrerCallback implements ReferrerCallback {
    final AppInitializer initializer;

    InstallReferrerCallback(AppInitializer i) {
        initializer = i;
    }

    @Override
    public void onReferrerReceived(String url, long clickT, long installT) {
        PreferenceManager.getDefaultSharedPreferences(initializer.context).edit()
                .putString("INSTALL_REFERRER", url)
                .putLong("INSTALL_REFERRER_CLICK_T", clickT)
                .putLong("INSTALL_REFERRER_INSTALL_T", installT)
                .putBoolean("INSTALL_REFERRER_SEND", true)
                .apply();
    }
}
