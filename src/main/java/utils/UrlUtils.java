/*
 * Checks text against the platform's Patterns.WEB_URL regular expression.
 */
package utils;

import android.util.Patterns;

/**
 * Tells a consumer message that is a link from plain text.
 */
public final class UrlUtils {
    /**
     * True when the whole text, without surrounding blanks, is a web address.
     */
    public static boolean isUrl(String text) {
        // Null gives false; matches() needs the whole trimmed text to match, so a sentence that
        // merely contains a link is not a URL.
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
