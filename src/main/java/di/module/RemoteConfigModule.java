package di.module;

import com.bella.bellahealth.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Objects;

public final class RemoteConfigModule {

    public static FirebaseRemoteConfig provideRemoteConfig(AppModule app) {
        Objects.requireNonNull(app);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A zero minimum fetch interval lets every fetch reach the backend.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build();
        config.setConfigSettingsAsync(settings);
        // The defaults are the key/value entries of the defaults XML.
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        return config;
    }

}
