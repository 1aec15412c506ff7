// Stand-in for the Facebook SDK's LoginResult: what a finished login gives.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    /**
     * Carries only the token; the SDK's result also lists granted and denied permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token of the login. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
