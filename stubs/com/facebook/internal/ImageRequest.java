// Stand-in for the Facebook SDK's ImageRequest: the address of a user's profile picture.
package com.facebook.internal;

import android.net.Uri;

public class ImageRequest {
    private static final String GRAPH_BASE = "https://graph.facebook.com";

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        // Has no Graph API version segment, which the SDK's picture address includes.
        return Uri.parse(GRAPH_BASE).buildUpon()
                .appendPath(userId)
                .appendPath("picture")
                .appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("width", String.valueOf(width))
                .build();
    }
}
