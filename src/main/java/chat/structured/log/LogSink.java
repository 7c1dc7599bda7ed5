/*
 * Receives the level and message of each log call that Logger dispatches.
 */
package chat.structured.log;

public interface LogSink {
    void onLog(LogLevel LogLevel, String str);
}
