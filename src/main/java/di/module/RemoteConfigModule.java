package di.module;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.bella.bellahealth.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import d9.l_2;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import q.n0_2;

import yb.c0_2;

public final class RemoteConfigModule {

    public static FirebaseRemoteConfig setRemoteConfig(AppModule app) {
        Objects.requireNonNull(app);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        zc.f_2.b_2 builder = new zc.f_2.b_2();
        builder.a = 0L;
        zc.f_2 settings = new zc.f_2(builder, null);
        l_2.b(config.c, new c0_2(config, settings));

        // Read the default values from the key/value entries of the defaults XML
        HashMap<String, String> defaults = new HashMap<>();
        // The labeled block lets a missing Resources skip parsing with break, while the container
        // is still built from the empty map.
        configs: {
            try {
                Resources resources = config.a.getResources();
                if (resources == null) {
                    String logTag = "FirebaseRemoteConfig";
                    Log.e(logTag, "Could not find the resources of the current context while trying to set defaults from an XML.");
                    break configs;
                }
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                String tagName = null;
                String key = null;
                String value = null;
                // These are XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG, 3 is
                // END_TAG and 4 is TEXT.
                for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                    if (eventType != 2) {
                        if (eventType != 3) {
                            if (eventType == 4 && tagName != null) {
                                String name = tagName;
                                int tag = -1;
                                // The hash comparison is only a prefilter, and equals decides. The
                                // tag becomes 0 for "key", 1 for "value" and -1 otherwise.
                                int hashCode = name.hashCode();
                                if (hashCode != 106079) {
                                    if (hashCode == 111972721 && name.equals("value")) {
                                        tag = 1;
                                    }
                                } else if (name.equals("key")) {
                                    tag = 0;
                                }
                                if (tag == 0) {
                                    key = xml.getText();
                                } else if (tag != 1) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                } else {
                                    value = xml.getText();
                                }
                            }
                        } else {
                            String endName = xml.getName();
                            // An entry is stored only when both key and value were seen, and a
                            // repeated key overwrites the earlier value. Both are reset so that
                            // nothing carries into the next entry.
                            if (endName.equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                key = null;
                                value = null;
                            }
                            // Clearing the tag name on every end tag keeps whitespace text between
                            // elements from being taken as a key or value.
                            tagName = null;
                        }
                    } else {
                        tagName = xml.getName();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
        }

        com.google.firebase.remoteconfig.internal.b_2 container = null;
        try {
            Date date = com.google.firebase.remoteconfig.internal.b_2.f;
            new JSONObject();
            Date fetchTime = com.google.firebase.remoteconfig.internal.b_2.f;
            JSONArray experiments = new JSONArray();
            JSONObject personalization = new JSONObject();
            // The defaults are wrapped with an empty experiments array and an empty
            // personalization object.
            JSONObject defaultsObject = new JSONObject(defaults);
            container = new com.google.firebase.remoteconfig.internal.b_2(defaultsObject, fetchTime, experiments, personalization);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            l_2.d(container);
            return config;
        }
        config.f.c(container).r(n0_2.j);
        return config;
    }

}
