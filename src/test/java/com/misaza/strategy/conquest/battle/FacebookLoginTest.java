package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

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
        Bundle profile = new Bundle();
        profile.putString("name", "Ada Lovelace");
        profile.putString("first_name", "Ada");
        profile.putString("last_name", "Lovelace");
        activity.loginButton.finishLogin(new LoginResult(new AccessToken("fb42", profile)), null);
        for (int i = 0; i < 50 && !"u1001".equals(AppVersionUtil.getUserId(activity)); i++) {
            UnityHost.settle();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("fb42", prefs.getString("fb_user_id", null));
        assertEquals("Ada Lovelace", prefs.getString("fb_user_name", null));
        assertTrue(prefs.getString("fb_user_profile_pic", "").contains("fb42"));
        assertTrue(prefs.getBoolean("got_fb_info", false));
        // the reply of the server's user/login
        assertEquals("u1001", AppVersionUtil.getUserId(activity));

        activity.loginButton.finishLogin(null, null);
        assertEquals(activity.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());
        activity.loginButton.finishLogin(null, new FacebookException("no network"));
        assertEquals(activity.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }
}
