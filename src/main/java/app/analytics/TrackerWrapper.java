/*
 * Holds one EventTracker in a public final field, set once by the constructor.
 */
package app.analytics;

import messaging.api.EventTracker;

public class TrackerWrapper {
    public final EventTracker tracker;

    public TrackerWrapper(EventTracker tracker) {
        this.tracker = tracker;
    }
}
