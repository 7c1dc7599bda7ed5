/*
 * Static, mutable fields that any screen reads and writes directly. The maps are plain HashMap
 * instances, and entries stay until they are removed or the process ends.
 */
package app.timer;

import com.zalvavo.bellahealth.data.firebase.entity.Outcome;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Process-wide state shared between the step, result and booking screens. Nothing here is
 * persisted; it lives until the process ends or a logout resets it.
 */
public final class FeatureFlags {
    /**
     * Every field is static, so this instance holds no state of its own; callers go through the
     * class fields.
     */
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    /**
     * The brand's outcome configuration, once downloaded. A logout clears it.
     */
    public static Outcome outcome;

    /**
     * Whether a result or scheduling screen should open the booking list sheet by itself. The
     * sheet clears it when it opens, so it is shown at most once, and a logout clears it too.
     */
    public static boolean bottomSheetEnabled = true;

    /**
     * Answers of a finished step flow kept for a later submission, keyed by scope (for example
     * "demographics" while the vaccine flow runs).
     */
    public static final HashMap<String, HashMap<String, String>> stepResponses = new HashMap<>();

    /**
     * Filter options already fetched, keyed by their filter path.
     */
    public static final HashMap<String, JSONArray> filterData = new HashMap<>();
}
