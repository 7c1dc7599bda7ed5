/*
 * A static helper that builds a multi-line text block from the package manager and the
 * android.os.Build fields.
 */
package messaging.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Describes the environment the messaging SDK runs in, for the start-up log.
 */
public final class EnvironmentInfo {

    /**
     * A titled block of lines: the host app's package and version, the given app id, the Android
     * version and the device.
     */
    public static String describe(Context context, String title, String appId) {
        String versionName;
        try {
            // If the package manager cannot find the app's own package, versionName stays null and
            // the line reads "Host app version: null".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        StringBuilder builder = new StringBuilder();
        // Every line except the last ends with a newline, and a title of "SDK" gives the header
        // "===== SDK =====".
        builder.append("===== ").append(title).append(" =====\n");
        builder.append("Host app package: ").append(context.getPackageName()).append('\n');
        builder.append("Host app version: ").append(versionName).append('\n');
        builder.append("App id: ").append(appId).append('\n');
        builder.append("Android version: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        builder.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        return builder.toString();
    }
}
