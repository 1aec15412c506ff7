/*
 * Handles the Facebook profile response. It saves the user's id, name and a 100x100 profile
 * picture URL to default preferences, then posts a JSON login body to the app's API, and
 * ProfileLoginCallback handles the reply. A failure before the API call logs out and shows the
 * sign-in failure toast.
 */
package com.misaza.strategy.conquest.battle.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.api.ApiClient;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    /**
     * These fields are package-visible because ProfileLoginCallback reads context and listener
     * from its owner.
     */
    final Context context;
    final LoginButton loginButton;
    final UnityPlayerActivity.FbInfoCallback listener;

    FacebookProfileCallback(Context context, UnityPlayerActivity.FbInfoCallback listener, LoginButton loginButton) {
        this.context = context;
        this.listener = listener;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        // A null jsonObject or a missing id field throws and is caught, landing on the failure
        // path below. An empty id also falls through to that path.
        try {
            String uid = jsonObject.getString("id");
            if (!TextUtils.isEmpty(uid)) {
                String userName = jsonObject.getString("name");
                Uri uri = ImageRequest.getProfilePictureUri(uid, 100, 100);
                String picUrl = uri.toString();
                PrefsHelper.putString(context, "fb_user_id", uid);
                PrefsHelper.putString(context, "fb_user_name", userName);
                PrefsHelper.putString(context, "fb_user_profile_pic", picUrl);
                PrefsHelper.putBoolean(context, "got_fb_info", true);
                JSONObject jsonParams = new JSONObject();
                // If first_name is missing, the catch keeps only the keys already put (uniqId,
                // authType), yet the login request is still sent.
                try {
                    jsonParams.put("uniqId", uid);
                    jsonParams.put("authType", 1);
                    jsonParams.put("firstName", jsonObject.getString("first_name"));
                    jsonParams.put("lastName", jsonObject.getString("last_name"));
                    jsonParams.put("profileUrl", picUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), jsonParams.toString());
                ApiClient.createLoginService().login(body).enqueue(new ProfileLoginCallback(this));
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FacebookLoginHelper.showLoginFailure(context, loginButton, false);
    }
}
