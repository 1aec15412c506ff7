// Stand-in for the Facebook SDK's LoginButton. There is no login dialog: the outcome that a click
// would bring back is handed in through finishLogin, which tells the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultAudience getDefaultAudience() {
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Ends the login: a result succeeds (its token becomes the current one), else an error fails,
     * else (both null) the user cancelled.
     */
    public void finishLogin(LoginResult result, FacebookException error) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            AccessToken.setCurrentAccessToken(result.a());
            callback.onSuccess(result);
        } else if (error != null) {
            callback.onError(error);
        } else {
            callback.onCancel();
        }
    }
}
