/*
 * Holds a single emptiness check for any character sequence.
 */
package text;

public final class StringUtil {
    /** True for null or a text of no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
