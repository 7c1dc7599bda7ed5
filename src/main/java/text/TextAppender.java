/*
 * The shared loop that appends several parts to one builder.
 */
package text;

/**
 * Appends several parts to a builder in one call.
 */
public final class TextAppender {

    /**
     * Appends the parts in order to builder, which is mutated.
     */
    public static void append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            // A null part is appended as the text null.
            builder.append(part);
        }
    }

    /**
     * Has the same effect as append, since both names run the one loop.
     */
    public static void appendAll(StringBuilder builder, String... parts) {
        append(builder, parts);
    }
}
