/*
 * Mutable settings object with no behaviour of its own; only the activity is fixed at
 * construction.
 */
package app.barcode;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings for one barcode scan, gathered before the scan Intent is built: the activity that
 * starts the scan, the extras to put on the Intent, the wanted barcode formats (null for any) and
 * the capture activity class (null for the default one).
 */
public final class ScanIntentBuilder {

    public final Activity activity;

    /**
     * Starts empty and is filled by callers. The map itself cannot be replaced, only its entries.
     */
    public final Map<String, Object> extras = new HashMap<>(3);

    public List<String> formats;

    public Class captureClass;

    public ScanIntentBuilder(Activity activity) {
        this.activity = activity;
    }
}
