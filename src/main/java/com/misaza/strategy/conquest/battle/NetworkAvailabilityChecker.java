/*
 * Tells CacheBuilder whether the device has a usable network. It answers true only when
 * ConnectivityManager reports an active network that is available, and it reads
 * MyApplication.instance, which must be set.
 */
package com.misaza.strategy.conquest.battle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.strategy.conquest.battle.api.interceptor.CacheBuilder;

final class NetworkAvailabilityChecker implements CacheBuilder.NetworkCondition {
    @Override
    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
