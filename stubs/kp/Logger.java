// Stand-in for the video-call SDK's console logger (the real SDK is not served by the registry):
// writes to android.util.Log the messages whose level is at or above the one it was made with.
package kp;

import android.util.Log;

public class Logger {
    private final LogLevel level;

    public Logger(LogLevel level) {
        this.level = level;
    }

    public void debug(String tag, String msg) {
        if (level.compareTo(LogLevel.DEBUG) <= 0) Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        if (level.compareTo(LogLevel.INFO) <= 0) Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        if (level.compareTo(LogLevel.ERROR) <= 0) Log.e(tag, msg);
    }
}
