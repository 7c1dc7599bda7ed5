/*
 * Called with any context; since it reads the debuggable flag from ApplicationInfo, a
 * non-debuggable build plants no tree and logs nothing through Timber.
 */
package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.session.AppHost;
import timber.log.Timber;

/**
 * Start-up work the rest of the app relies on: the app logs through Timber, which drops every line
 * until a tree is planted, so a debuggable build plants the debug tree (logcat) here; and the
 * messaging components open their database through AppHost's application context, so it is set
 * here, before the application creates them.
 */
public final class AppInitializer {

    public static void initialize(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.Forest.plant(new Timber.DebugTree());
        }
        // Sets the field directly without initInfra, so isInitialized stays false and no consumer
        // manager exists yet.
        AppHost.instance.applicationContext = context.getApplicationContext();
    }
}
