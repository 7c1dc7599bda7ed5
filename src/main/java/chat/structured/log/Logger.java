/*
 * Static logger that hands each message with its level to every registered LogSink in list order,
 * then writes it to Android's Log at the matching priority; the tag goes only to Log. A null
 * message throws before any sink runs. The instance field is null, so callers use the static
 * methods.
 */
package chat.structured.log;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class Logger {
    public static final Logger instance = null;
    /**
     * Shared mutable list of sinks; adding or removing one while a log call iterates makes the
     * iterator throw.
     */
    public static final ArrayList<LogSink> listeners = new ArrayList<>();

    public static final void logDebug(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Iterator<LogSink> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onLog(LogLevel.DEBUG, message);
        }
        Log.d(tag, message);
    }

    public static final void logError(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Iterator<LogSink> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onLog(LogLevel.ERROR, message);
        }
        Log.e(tag, message);
    }

    public static final void logWarning(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Iterator<LogSink> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onLog(LogLevel.WARNING, message);
        }
        Log.w(tag, message);
    }
}
