/*
 * Handles the app server's reply to the Facebook-based login. A successful body with a non-empty
 * user id stores that id and calls the listener's onSuccess. Every other outcome, network errors
 * included, calls the listener's onFailure when a listener is set.
 */
package com.misaza.strategy.conquest.battle.util;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.api.model.LoginResponse;
import com.misaza.strategy.conquest.battle.api.model.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileLoginCallback implements Callback<LoginResponse> {

    final FacebookProfileCallback owner;

    ProfileLoginCallback(FacebookProfileCallback caller) {
        owner = caller;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback callback = owner.listener;
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse resp = response.body();
        // A non-2xx response, an empty body or missing data all fall through to onFailure with a
        // null throwable.
        if (resp != null && response.isSuccessful() && resp.getData() != null) {
            ResponseData.UserInfo info = resp.getData().getUserInfo();
            // Only a non-empty user id counts as success. It is written to the private sdk_prefs
            // file, which is separate from the default preferences that PrefsHelper writes.
            if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                // kept where AppVersionUtil.getUserId reads it
                owner.context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE).edit()
                        .putString("udid", info.getUserId()).apply();
                if (owner.listener != null) {
                    owner.listener.onSuccess();
                }
                return;
            }
        }
        onFailure(call, null);
    }
}
