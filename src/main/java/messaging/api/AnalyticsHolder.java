/*
 * Builds two shared analytics reporters that wrap one service taken from AppHost.instance when the
 * class is first initialized. Each nested class builds its single INSTANCE in its own static
 * block.
 */
package messaging.api;

import app.session.AppHost;
import app.analytics.AuthEventReporter;
import app.analytics.TrackerWrapper;

public abstract class AnalyticsHolder {
    public static final EventTracker analyticsService;

    static {
        // Reading this field from a nested constructor triggers this block first, so INSTANCE is
        // never built around an unset service.
        analyticsService = AppHost.instance.getAnalyticsService();
    }

    public static final class ConversationAnalytics extends TrackerWrapper {
        public static final ConversationAnalytics INSTANCE;

        public ConversationAnalytics() {
            super(analyticsService);
        }

        static {
            INSTANCE = new ConversationAnalytics();
        }
    }

    public static final class GeneralAnalytics extends AuthEventReporter {
        public static final GeneralAnalytics INSTANCE;

        public GeneralAnalytics() {
            super(analyticsService);
        }

        static {
            INSTANCE = new GeneralAnalytics();
        }
    }
}
