package di.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import app.dispatch.k0_2;
import app.dispatch.l0_2;
import app.dispatch.q_2;
import app.dispatch.s_2;

public final class StorageModule {

    // Stores the current session id as a crash report custom key
    public static fb.d_2 setSessionId(AppModule app) {
        Objects.requireNonNull(app);
        fb.d_2 fl = fb.d_2.a();
        AppController controller = AppController.instance;
        String sessionId = AppController.sessionId;
        q_2 core = fl.a.f;
        Objects.requireNonNull(core);
        try {
            l0_2 userMetadata = (l0_2) core.d_4.t;
            Objects.requireNonNull(userMetadata);
            // The session id is recorded under the custom key "session_id".
            userMetadata.b(new k0_2(userMetadata, "session_id", sessionId));
        } catch (IllegalArgumentException e) {
            Context context = core.a;
            if (context != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e;
            } else {
                Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                return fb.d_2.a();
            }
        }
        // The complete attribute map is passed on as an unmodifiable view, so the receiver cannot
        // alter it.
        Map attributesToSet = Collections.unmodifiableMap(((l0_2) core.d_4.t).a);
        core.e.b(new s_2(core, attributesToSet, false));
        return fb.d_2.a();
    }

}
