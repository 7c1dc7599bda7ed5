/*
 * Keeps its set-up values in public fields and only logs. track writes one debug line with the
 * event's name and properties, the stored ids and the current time in milliseconds; any field that
 * was never set appears as null.
 */
package messaging.api;

import android.content.Context;

import logging.Logger;

/**
 * The messaging SDK's analytics service. It is set up with the application context, brand id and
 * app id at start-up; each tracked event is written to the log together with them and with the
 * current conversation id.
 */
public class EventTracker {
    public Context context;
    public String brandId;
    public String appId;
    public String conversationId;

    public void track(AnalyticsEvent event) {
        Logger.INSTANCE.debug("AnalyticsService", "event " + event.name + " brandId=" + this.brandId + " appId=" + this.appId
                + " conversationId=" + this.conversationId + " time=" + System.currentTimeMillis() + " properties=" + event.properties);
    }
}
