package di.module;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import java.util.Objects;

public final class StorageModule {

    // Stores the current session id as a crash report custom key
    public static FirebaseCrashlytics provideObjectStorage(AppModule app) {
        Objects.requireNonNull(app);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The session id is recorded under the custom key "session_id".
        crashlytics.setCustomKey("session_id", AppController.sessionId);
        return crashlytics;
    }

}
