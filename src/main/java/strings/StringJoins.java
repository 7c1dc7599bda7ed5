/*
 * Appends string parts to a caller's builder and returns the builder's full text, including
 * anything it already held.
 */
package strings;

/**
 * Finishes a string built from parts.
 */
public final class StringJoins {

    /**
     * Appends the parts in order to builder, which is mutated, and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
