// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics. The real library's
// dependencies do not all resolve from the package registry here, so this one keeps the custom
// keys, log lines and recorded exceptions of this run in memory and writes each to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private final List<String> logLines = new ArrayList<>();
    private final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, "key " + key + " = " + value);
    }

    public synchronized void log(String message) {
        logLines.add(message);
        Log.d(TAG, message);
    }

    /** Records a non-fatal exception together with the keys and log lines so far. */
    public synchronized void recordException(Throwable throwable) {
        // Kept only in memory for this run; Crashlytics itself saves the report and uploads it to
        // its servers.
        recorded.add(throwable);
        Log.w(TAG, "non-fatal, keys " + customKeys + ", " + logLines.size() + " log lines", throwable);
    }
}
