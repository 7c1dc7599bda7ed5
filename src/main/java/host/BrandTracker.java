/*
 * Process-wide set of foreground brand ids, held by a singleton that is created on first use.
 */
package host;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The brands whose conversation screen is in the foreground; read acks are sent on connecting
 * only for these.
 */
public class BrandTracker {
    public static volatile BrandTracker instance;
    public final Set<String> brandIds = Collections.synchronizedSet(new HashSet<String>());

    public static BrandTracker getInstance() {
        // Double-checked locking on the class, with instance volatile, creates exactly one tracker
        // even when threads race on first use.
        if (instance == null) {
            synchronized (BrandTracker.class) {
                if (instance == null) {
                    instance = new BrandTracker();
                }
            }
        }
        return instance;
    }
}
