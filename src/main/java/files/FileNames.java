/*
 * Builds file names stamped with the device time.
 */
package files;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for the files the app saves.
 */
public final class FileNames {

    /**
     * A new name from the current time, to the millisecond, without extension.
     */
    public static String createFileName() {
        // Locale.US keeps the digits Western on any device. Two calls in the same millisecond give
        // the same name.
        return "file_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
