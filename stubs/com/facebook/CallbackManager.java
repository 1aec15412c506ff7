// Stand-in for the Facebook SDK's CallbackManager: what a LoginButton registers its callback with,
// and what the activity hands its results to. The login button stand-in delivers results itself, so
// no activity result is the login's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK's manager returns true for results its callbacks
                    // handle.
                    return false;
                }
            };
        }
    }
}
