// Stand-in for the Facebook SDK's AccessToken: the token a login gives, with its user id.
// It carries the profile values that the Graph stand-in answers for this user (no canned profile).
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    private static AccessToken current;

    final String userId;
    final Bundle profile;

    public AccessToken(String userId, Bundle profile) {
        this.userId = userId;
        this.profile = profile;
    }

    /** The current token: set by a finished login, cleared by a log out. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        // Only sets the field; the Facebook SDK also caches and broadcasts the token.
        current = token;
    }
}
