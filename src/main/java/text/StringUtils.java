/*
 * Joins a starting text and more parts into one new string.
 */
package text;

/**
 * String concatenation as the compiler emits it.
 */
public final class StringUtils {

    /**
     * The start text followed by the parts, e.g. concat("a", "b", "c") gives "abc".
     */
    public static String concat(CharSequence start, String... parts) {
        // The builder copies start, so start itself is never changed, and a null start throws.
        StringBuilder builder = new StringBuilder(start);
        TextAppender.append(builder, parts);
        return builder.toString();
    }
}
