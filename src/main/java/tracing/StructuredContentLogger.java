/*
 * Links two logging systems. Callers use the static methods to write through the structured
 * content Logger. The single instance, once registered as a sink, copies what that Logger emits
 * into the app log.
 */
package tracing;

import chat.structured.log.LogLevel;
import chat.structured.log.LogSink;
import chat.structured.log.Logger;

/**
 * Log of the structured content views. The static methods write through the structured content
 * Logger, so its sinks see every line; the instance is such a sink, forwarding each line to the
 * app's own log.
 */
public final class StructuredContentLogger implements LogSink {
    public static final StructuredContentLogger INSTANCE = new StructuredContentLogger();
    public static final StructuredContentLogger instance = INSTANCE;

    public static void debug(String tag, String message) {
        Logger.logDebug(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.logWarning(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.logError(tag, message);
    }

    @Override
    public void onLog(LogLevel level, String message) {
        switch (level) {
            case ERROR:
                logging.Logger.error("StructuredContent", message);
                break;
            case WARNING:
                logging.Logger.warn("StructuredContent", message);
                break;
            case INFO:
                logging.Logger.info("StructuredContent", message);
                break;
            case DEBUG:
                logging.Logger.debug("StructuredContent", message);
                break;
            default:
                logging.Logger.verbose("StructuredContent", message);
                break;
        }
    }
}
