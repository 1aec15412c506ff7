// Stand-in for the Facebook SDK's CallbackManager: what a LoginButton registers its callback with.
// The login button stand-in delivers results itself, so this one holds nothing.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
