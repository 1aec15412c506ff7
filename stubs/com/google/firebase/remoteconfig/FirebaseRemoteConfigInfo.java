// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo: the settings in force.
package com.google.firebase.remoteconfig;

/**
 * Firebase's FirebaseRemoteConfigInfo also reports the last fetch time and status, which this stub
 * leaves out.
 */
public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
