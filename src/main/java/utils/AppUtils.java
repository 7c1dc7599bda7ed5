/*
 * Reads version information from the app's own package.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application information helpers.
 */
public final class AppUtils {

    /**
     * The versionName of the installed package, or "" when the package cannot be looked up.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for the basic package info. A null versionName also becomes "".
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
