/*
 * LogSink that forwards structured-content log lines to the app Logger under one fixed tag,
 * choosing the Logger method from the level.
 */
package app.chat.bubble;

import app.errors.ErrorCode;
import logging.Logger;
import chat.structured.log.LogLevel;
import chat.structured.log.LogSink;

public final class StructuredContentLogger implements LogSink {

    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final StructuredContentLogger instance = new StructuredContentLogger();

    @Override
    final public void onLog(LogLevel level, String text) {
        switch (level) {
            case VERBOSE:
                Logger.instance.verbose("AmsAgentStructuredContentViewHolder", text);
                break;
            case INFO:
                Logger.instance.info("AmsAgentStructuredContentViewHolder", text, null);
                break;
            case WARNING:
                Logger.instance.warning("AmsAgentStructuredContentViewHolder", text, null);
                break;
            case ERROR:
                // Only the error level passes an error code.
                Logger.instance.error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015C, text);
                break;
            // Any level without its own case is logged at debug level.
            default:
                Logger.instance.debugWithThrowable("AmsAgentStructuredContentViewHolder", text, null);
                break;
        }
    }
}
