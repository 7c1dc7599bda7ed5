/*
 * current is an AtomicReference, so the component, once stored, is seen by readers on any thread;
 * every read must cope with null, since construction only registers interest.
 */
package crash;

import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsComponent;
import app.dispatch.MultiCallback;

/**
 * Stands in for the analytics component until it is available; current stays null until then.
 */
public final class AnalyticsProxy {
    public final AtomicReference<AnalyticsComponent> current = new AtomicReference<>(null);

    /**
     * The deferred provider fills current as soon as it is available, which may be right away.
     */
    public AnalyticsProxy(Deferred<AnalyticsComponent> deferred) {
        deferred.whenAvailable(new MultiCallback(this));
    }
}
