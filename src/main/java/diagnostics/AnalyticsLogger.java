/*
 * Each call checks two values, then logs a warning from a separate tag, message and throwable; the
 * checked values are not logged, and log only forwards.
 */
package diagnostics;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

/**
 * Warnings logged with the parameter checks Kotlin puts in front of them: the tag and message are
 * checked (under their parameter names) before the logger gets them.
 */
public final class AnalyticsLogger {

    public static void logWithChecks(String tagValue, String tagName, String messageValue, String messageName,
                                     Logger logger, String tag, String message, Throwable throwable) {
        // checkNotNullParameter throws for a null value, naming it by tagName, so nothing is
        // logged unless both checks pass.
        Intrinsics.checkNotNullParameter(tagValue, tagName);
        Intrinsics.checkNotNullParameter(messageValue, messageName);
        logger.warn(tag, message, throwable);
    }

    public static void log(String tagValue, String tagName, String messageValue, String messageName,
                           Logger logger, String tag, String message, Throwable throwable) {
        logWithChecks(tagValue, tagName, messageValue, messageName, logger, tag, message, throwable);
    }
}
