/*
 * Turns a timestamp in seconds into a date string in the given locale. It uses the caller's
 * pattern, or the fixed pattern "MMMM dd, yyyy" when the pattern is empty or rejected.
 */
package app.chat.util;

import android.text.TextUtils;

import app.errors.ErrorCode;

import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimestampFormatter {
    // timestamp is given in seconds
    public static final String formatTimestamp(long timestamp, String dateFormat, Locale locale) {
        // A null or empty pattern goes straight to the default pattern, without logging anything.
        if (TextUtils.isEmpty(dateFormat)) {
            // Seconds become milliseconds for Date, so 1,700 becomes 1,700,000 ms.
            Date date = new Date(timestamp * 1000L);
            String formatted = new SimpleDateFormat("MMMM dd, yyyy", locale).format(date);
            return formatted;
        } else {
            Date date = new Date(timestamp * 1000L);
            SimpleDateFormat simpleDateFormat;
            try {
                // The SimpleDateFormat constructor throws on a malformed pattern; that error is
                // logged and the default pattern is used, so a date string is still returned.
                simpleDateFormat = new SimpleDateFormat(dateFormat, locale);
            } catch (Exception ex) {
                Logger.instance.error("MessagingUI.StringUtils",
                        ErrorCode.ERR_00000160, String.valueOf(ex.getMessage()), ex);
                simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", locale);
            }

            String dt = simpleDateFormat.format(date);
            return dt;
        }
    }
}
