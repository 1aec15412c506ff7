/*
 * Handles the outcome of a Facebook login for UnityPlayerActivity. On success, when the activity's
 * loginButton exists, the access token goes to FacebookLoginHelper to finish the login and to
 * fetch friends. Otherwise, and on cancel or error, FacebookLoginHelper.showLoginFailure reports
 * the failure, with true passed only for a cancel.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.util.FacebookLoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;
    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(LoginResult loginResult) {
        if (this.activity.loginButton != null) {
            FacebookLoginHelper.loginWithToken(this.activity, loginResult.getAccessToken(), this.activity.loginButton, this.activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(this.activity, loginResult.getAccessToken());
        } else {
            // Reached only when loginButton is null, so null is what gets passed here.
            FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
        }
    }
    @Override
    public void onCancel() {
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, true);
    }
    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        FacebookLoginHelper.showLoginFailure(this.activity, this.activity.loginButton, false);
    }
}
