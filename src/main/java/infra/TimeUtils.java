/*
 * Wraps System.currentTimeMillis() as the app's clock read.
 */
package infra;

/**
 * The device clock, in milliseconds since the epoch.
 */
public final class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }
}
