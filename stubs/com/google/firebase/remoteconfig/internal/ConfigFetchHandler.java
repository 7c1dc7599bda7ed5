// Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler: the "fetch" of the
// FirebaseRemoteConfig stand-in. It reads the template from a local JSON file, one key to one
// value (object and array values are kept as their JSON text): the file named by the system
// property "firebase.remoteconfig.file", else stubs/com/google/firebase/remoteconfig/
// remote_config_defaults.json under the working folder. A fetch within the minimum interval of the
// last one hands back the last response.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigFetchHandler {

    static final String DEFAULT_FILE = "stubs/com/google/firebase/remoteconfig/remote_config_defaults.json";

    private FetchResponse lastResponse;

    public synchronized Task<FetchResponse> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (lastResponse != null && now - lastResponse.getFetchTime() < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(lastResponse);
        }
        String path = System.getProperty("firebase.remoteconfig.file", DEFAULT_FILE);
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            JSONObject template = new JSONObject(text);
            Map<String, String> configs = new HashMap<>();
            for (Iterator<String> keys = template.keys(); keys.hasNext(); ) {
                String key = keys.next();
                configs.put(key, String.valueOf(template.get(key)));
            }
            lastResponse = new FetchResponse(now, configs);
            return Tasks.forResult(lastResponse);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The template one fetch got, and when. */
    public static class FetchResponse {

        private final long fetchTime;
        private final Map<String, String> configs;

        FetchResponse(long fetchTime, Map<String, String> configs) {
            this.fetchTime = fetchTime;
            this.configs = Collections.unmodifiableMap(configs);
        }

        public long getFetchTime() {
            return fetchTime;
        }

        public Map<String, String> getConfigs() {
            return configs;
        }
    }
}
