// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue: one value handed out by
// the FirebaseRemoteConfig stand-in.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    String asString();
}
