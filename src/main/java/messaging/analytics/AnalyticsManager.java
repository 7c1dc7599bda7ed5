/*
 * One shared instance copies the start-up values onto the host's EventTracker. The tracker's track
 * method then includes brandId and appId in each logged event.
 */
package messaging.analytics;

import android.content.Context;

import app.session.AppHost;
import messaging.api.EventTracker;

/**
 * Sets up the messaging SDK's analytics service at start-up.
 */
public final class AnalyticsManager {
    public static final AnalyticsManager instance = new AnalyticsManager();

    /**
     * Gives the host's analytics service the application context, brand id and app id.
     */
    public void initAnalyticsService(Context context, String brandId, String appId) {
        EventTracker tracker = AppHost.instance.getAnalyticsService();
        tracker.context = context;
        tracker.brandId = brandId;
        tracker.appId = appId;
    }
}
