/*
 * Injected holder of the two Firebase clients. log2Firebase reports a caught exception to
 * Crashlytics with a short context line.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

/**
 * Reporting hooks for the HTTP layer: analytics events go to FirebaseAnalytics, failed calls are
 * recorded in the crash reports.
 */
public final class AuthHeaders {

    public final FirebaseCrashlytics crashlytics;
    public final FirebaseAnalytics eventLogger;

    @Inject
    public AuthHeaders(FirebaseCrashlytics crashlytics, FirebaseAnalytics eventLogger) {
        this.crashlytics = crashlytics;
        this.eventLogger = eventLogger;
    }

    /**
     * Records where the exception was raised (class and method) as a log line, then the exception
     * itself.
     */
    public final void log2Firebase(String className, String methodName, Exception exception) {
        // The context line is logged before the exception is recorded, so it is attached to that
        // report. A null exception throws at getMessage before anything is logged.
        crashlytics.log(className + " - " + methodName + ": " + exception.getMessage());
        crashlytics.recordException(exception);
    }
}
