// Stand-in for com.google.firebase.analytics.FirebaseAnalytics. The real library's dependencies do
// not all resolve from the package registry here, so this one keeps what the app reports: the user
// id, the user properties and every logged event (name and parameters), and writes each to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<Bundle> events = new ArrayList<>();

    /**
     * The context is ignored here; Firebase's getInstance needs it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id: " + id);
    }

    /** A null value clears the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(TAG, "user property " + name + " = " + value);
    }

    /** Records the event as a Bundle of its parameters with its name under "event_name". */
    public synchronized void logEvent(String name, Bundle params) {
        // Events are only kept in memory and logged; Firebase sends them to Google Analytics and
        // checks their names.
        Bundle event = params != null ? new Bundle(params) : new Bundle();
        event.putString("event_name", name);
        events.add(event);
        Log.d(TAG, "event " + name + " " + (params != null ? params.toString() : "{}"));
    }
}
