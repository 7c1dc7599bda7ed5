/*
 * Static helpers that check two values for null and then write one info line. log and
 * logWithChecks only forward to report, so all three behave the same.
 */
package logutil;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

/**
 * Records app events as info lines through the Logger. The first four arguments are the tag and
 * message with their parameter names; both must be non-null. The line itself is logged from
 * logTag, logMessage and error.
 */
public final class EventReporter {
    public static void report(String tag, String tagName, String message, String messageName, Logger logger, String logTag, String logMessage, Throwable error) {
        // checkNotNullParameter throws a NullPointerException naming the parameter when the value
        // is null, so in that case nothing is logged.
        Intrinsics.checkNotNullParameter(tag, tagName);
        Intrinsics.checkNotNullParameter(message, messageName);
        logger.info(logTag, logMessage, error);
    }

    public static void log(String tag, String tagName, String message, String messageName, Logger logger, String logTag, String logMessage, Throwable error) {
        report(tag, tagName, message, messageName, logger, logTag, logMessage, error);
    }

    public static void logWithChecks(String tag, String tagName, String message, String messageName, Logger logger, String logTag, String logMessage, Throwable error) {
        report(tag, tagName, message, messageName, logger, logTag, logMessage, error);
    }
}
