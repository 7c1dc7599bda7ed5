/*
 * Returns a new Bundle that holds only the one boolean, under the given key.
 */
package bundles;

import android.os.Bundle;

/**
 * Builds navigation arguments holding one boolean flag.
 */
public final class BundleHelper {
    public static Bundle createBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }
}
