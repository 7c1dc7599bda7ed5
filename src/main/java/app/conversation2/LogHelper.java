package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import logging.LogCategory;
import logging.Logger;

public final class LogHelper {
    /**
     * Appends info to the given builder, which is mutated, and logs the full accumulated text.
     */
    public static void appendLog(StringBuilder str, String info, Logger logger, String tag, LogCategory category) {
        str.append(info);
        String log = str.toString();
        logger.log(tag, category, log);
    }

    /**
     * Logs prefix followed by value at debug level.
     */
    public static void log(String prefix, Object value, Logger logger, String tag) {
        logger.debug(tag, prefix + value);
    }

    /**
     * Appends value to the given builder, which is mutated, and logs the full text at debug level.
     */
    public static void log(StringBuilder str, Object value, Logger logger, String tag) {
        str.append(value);
        logger.debug(tag, str.toString());
    }

    public static void logConcat(String prefix, Object value, Logger logger, String tag) {
        logger.debug(tag, prefix + value);
    }

    public static void logJoined(String prefix, Object value, Logger logger, String tag) {
        logger.debug(tag, prefix + value);
    }

    /**
     * The first four arguments are the tag and message with their parameter names; both must be
     * non-null. The debug line is logged from logTag, logMessage and error.
     */
    public static void log(String tag, String tagName, String message, String messageName, Logger logger, String logTag, String logMessage, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, tagName);
        Intrinsics.checkNotNullParameter(message, messageName);
        logger.debug(logTag, logMessage, error);
    }

    public static void logWithTag(String tag, String tagName, String message, String messageName, Logger logger, String logTag, String logMessage, Throwable error) {
        log(tag, tagName, message, messageName, logger, logTag, logMessage, error);
    }
}
