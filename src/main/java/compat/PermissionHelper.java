/*
 * Forwards to ContextCompat.checkSelfPermission and returns its result unchanged.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks; the result is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED.
 */
public class PermissionHelper {

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
