/*
 * Helpers that start or finish a StringBuilder when text is built from several parts.
 */
package text;

/**
 * String building as the compiler emits it for concatenations.
 */
public final class StringBuilders {

    /**
     * A new builder holding the parts in order.
     */
    public static StringBuilder of(String... parts) {
        StringBuilder builder = new StringBuilder();
        // Parts are added in the given order, and a null part is appended as the text null.
        TextAppender.append(builder, parts);
        return builder;
    }

    /**
     * Appends value and suffix to builder, which is mutated, and returns the whole text.
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        // value goes through append(Object), so a null value adds the text null and any other
        // object adds its toString result.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
