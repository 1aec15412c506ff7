// Stand-in for the Facebook SDK's GraphRequest. There is no Graph server: executeAsync() answers on
// the main looper from what the request was given. The me request answers the token's user id and
// each field asked for that the token's profile holds; the friends request answers an empty list.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private Bundle parameters;
    private final Callback callback;
    private GraphJSONObjectCallback objectCallback;
    private GraphJSONArrayCallback arrayCallback;

    /**
     * graphPath and httpMethod are ignored here, and only the callback kind set by a factory
     * chooses the answer; the Facebook SDK sends the request to that path with that method.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, HttpMethod.GET, null);
        request.objectCallback = callback;
        return request;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, null);
        request.arrayCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request asynchronously; the callback hears the answer on the main looper. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = new GraphResponse();
                if (objectCallback != null) {
                    objectCallback.onCompleted(me(), response);
                } else if (arrayCallback != null) {
                    arrayCallback.onCompleted(new JSONArray(), response);
                } else if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject me() {
        // With no token the object is null and the response carries no error, while the SDK
        // reports a failed request through the response's error.
        if (accessToken == null) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.userId);
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields != null && accessToken.profile != null) {
                for (String field : fields.split(",")) {
                    if (accessToken.profile.containsKey(field)) {
                        me.put(field, accessToken.profile.get(field));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return me;
    }
}
