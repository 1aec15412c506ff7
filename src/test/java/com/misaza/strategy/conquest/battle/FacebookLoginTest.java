/*
 * Robolectric test of a Facebook login driven from Unity. A successful sign-in stores the profile
 * in the default prefs and stores the user id returned by the local game server's user/login. A
 * second login with no account set shows the cancel toast, and a login error shows the failure
 * toast.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.FacebookException;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.core.common.util.AppVersionUtil;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void loginStoresTheProfileAndTheServerUserOrToastsWhy() throws Exception {
        GameServer.start();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityHost.settle();
        // Unity presses the login button; the stand-in signs in the account of the setting
        System.setProperty("facebook.user", "fb42,Ada Lovelace");
        try {
            UnityPlayerActivity.loginFacebook();
            // Settles up to 50 times until the server's login reply has stored the user id u1001.
            for (int i = 0; i < 50 && !"u1001".equals(AppVersionUtil.getUserId(activity)); i++) {
                UnityHost.settle();
            }
        } finally {
            // Cleared in finally so the later login, and other tests, run with no account set.
            System.clearProperty("facebook.user");
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("fb42", prefs.getString("fb_user_id", null));
        assertEquals("Ada Lovelace", prefs.getString("fb_user_name", null));
        assertTrue(prefs.getString("fb_user_profile_pic", "").contains("fb42"));
        assertTrue(prefs.getBoolean("got_fb_info", false));
        // the reply of the server's user/login
        assertEquals("u1001", AppVersionUtil.getUserId(activity));

        UnityPlayerActivity.loginFacebook();
        UnityHost.settle();
        assertEquals(activity.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());
        // Passing an exception to finishLogin shows the failure toast.
        activity.loginButton.finishLogin(null, new FacebookException("no network"));
        assertEquals(activity.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }
}
