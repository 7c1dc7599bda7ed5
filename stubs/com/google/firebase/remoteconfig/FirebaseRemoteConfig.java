// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Remote Config is not served
// by the package registry here). Written from the app's calls: in-app defaults come from the
// <defaultsMap> XML resource given to setDefaultsAsync; "fetching" reads the local template file
// (see ConfigFetchHandler, by default stubs/com/google/firebase/remoteconfig/remote_config_defaults.json)
// and completes at once; activated values win over defaults.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    /**
     * Unlike Firebase's getInstance, this one needs no initialized default FirebaseApp.
     */
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();
    private final Map<String, String> defaults = new HashMap<>();
    /**
     * These values start empty in each process and live only in memory. Firebase keeps activated
     * values in files and starts from the last activated ones.
     */
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Sets the in-app defaults from an XML resource of <entry><key/><value/></entry> elements. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = application.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        values.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
            parser.close();
        } catch (Exception e) {
            // A parse error fails the task here. Firebase's defaults parser logs such an error and
            // keeps the entries it read before it.
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches the template (at most once per minimum fetch interval) and activates it. The result
     * is true when the activated values differ from the ones active before.
     */
    public Task<Boolean> fetchAndActivate() {
        long interval;
        synchronized (this) {
            interval = settings.getMinimumFetchIntervalInSeconds();
        }
        Task<ConfigFetchHandler.FetchResponse> fetch = fetchHandler.fetch(interval);
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        Map<String, String> fetched = fetch.getResult().getConfigs();
        synchronized (this) {
            boolean changed = !fetched.equals(active);
            active = fetched;
            return Tasks.forResult(changed);
        }
    }

    /** The active value of key, else its default, else the empty string. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        String result = value != null ? value : "";
        return () -> result;
    }
}
