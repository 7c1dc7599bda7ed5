/*
 * Meant to be chained once per field, passing the running hash and the same multiplier each time.
 */
package app.strings;

/**
 * One step of a field-by-field hash for a String field; a null string counts as 0.
 */
public final class StringHash {
    private StringHash() {
    }

    /**
     * (hash + value.hashCode()) * multiplier, where a null value adds nothing.
     */
    public static int combine(String value, int hash, int multiplier) {
        // int arithmetic wraps on overflow without error. For example, combine(null, 7, 31) gives
        // 217, and combine("a", 0, 31) gives 97 * 31 = 3007.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
