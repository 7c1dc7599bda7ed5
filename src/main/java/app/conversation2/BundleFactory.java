/*
 * Builds a new Bundle holding two boolean entries, one under each of the two given keys.
 */
package app.conversation2;

import android.os.Bundle;

public final class BundleFactory {
    public static Bundle createBooleanBundle(String str, boolean z, String str2, boolean z2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(str, z);
        // If str2 equals str, this put replaces the first value, so the Bundle then holds only z2.
        bundle.putBoolean(str2, z2);
        return bundle;
    }
}
