/*
 * A static shortcut through AppHost.instance, so it throws a NullPointerException until that
 * instance is set.
 */
package app.util;

import android.content.res.Resources;

import app.session.AppHost;

/**
 * The application's resources, for code that has no context of its own.
 */
public final class AppContext {
    public static Resources getResources() {
        return AppHost.instance.getApplicationContext().getResources();
    }
}
