/*
 * Drives the Facebook side of login. With a token it requests the user's profile fields and hands
 * the result to FacebookProfileCallback, which continues the login. Without a token it logs out
 * and shows a failure toast. It can also fire two friends-list requests whose results are
 * discarded.
 */
package com.misaza.strategy.conquest.battle.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.misaza.strategy.conquest.battle.R;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

public class FacebookLoginHelper {
	public static void loginWithToken(Context context, AccessToken accessToken, LoginButton loginButton,
			UnityPlayerActivity.FbInfoCallback listener) {
		// A null token skips the Graph request and goes straight to the non-cancelled failure
		// path.
		if (accessToken != null) {
			GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(context, listener,
                    loginButton));
			Bundle bundleExtra = new Bundle();
			bundleExtra.putString("fields", "id,first_name,last_name,name,picture");
			request.setParameters(bundleExtra);
			request.executeAsync();
			return;
		}
        showLoginFailure(context, loginButton, false);
	}

	/**
	 * Both requests use the current access token rather than the token argument, and neither reads
	 * the context.
	 */
	public static void fetchFriends(Context context, AccessToken token) {
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new EmptyMeCallback()).executeAsync();

		GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new EmptyFriendsCallback());
		Bundle param = new Bundle();
		param.putString("limit", "5000");
		param.putString("fields", "id,name,picture");
		request.setParameters(param);
		request.executeAsync();
	}

	/**
	 * Logs out through LoginManager using the button's audience and behavior, then picks the toast
	 * text from cancelled. A null button skips the logout, and a null context skips the toast.
	 */
	public static void showLoginFailure(Context context, LoginButton loginButton, boolean cancelled) {
		if (loginButton != null) {
			LoginManager manager = LoginManager.getInstance();
			manager.setDefaultAudience(loginButton.getDefaultAudience());
			manager.setLoginBehavior(loginButton.getLoginBehavior());
			manager.logOut();
		}

		if (context != null) {
			if (cancelled) {
				Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
