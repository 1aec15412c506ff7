// Stand-in for the Facebook SDK's LoginButton. There is no Facebook app or login dialog: a click
// signs in the account that the setting facebook.user names ("<id>,<first> <last>"), or ends as
// cancelled when none is set; finishLogin tells the registered callback the outcome.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Bundle;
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
        // Always FRIENDS, and the button has no setter, while the SDK's button returns what
        // setDefaultAudience gave.
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }

    /**
     * The callback manager is ignored and the callback kept on the button; the SDK routes results
     * through the manager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        String user = System.getProperty("facebook.user", "");
        if (user.isEmpty()) {
            finishLogin(null, null);
            return true;
        }
        String[] idAndName = user.split(",", 2);
        String name = idAndName.length > 1 ? idAndName[1].trim() : "";
        int space = name.indexOf(' ');
        Bundle profile = new Bundle();
        profile.putString("name", name);
        profile.putString("first_name", space < 0 ? name : name.substring(0, space));
        profile.putString("last_name", space < 0 ? "" : name.substring(space + 1));
        finishLogin(new LoginResult(new AccessToken(idAndName[0].trim(), profile)), null);
        return true;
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
            AccessToken.setCurrentAccessToken(result.getAccessToken());
            callback.onSuccess(result);
        } else if (error != null) {
            callback.onError(error);
        } else {
            callback.onCancel();
        }
    }
}
