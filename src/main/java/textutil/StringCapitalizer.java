/*
 * Static text case helpers. The private constructor prevents instances from being created.
 */
package textutil;

/**
 * Case changes for typed text.
 */
public final class StringCapitalizer {

    private StringCapitalizer() {
    }

    /**
     * Lower-cases the text, then upper-cases the first letter of every word; words are separated
     * by whitespace. Null and empty text come back unchanged.
     */
    public static String capitalizeFully(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        // Lower-casing first means every letter after a word's first ends up lower case. For
        // example, hELLO wORLD becomes Hello World.
        char[] chars = str.toLowerCase().toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                // Uses toTitleCase, not toUpperCase; the two differ for the few characters that
                // have a separate title form.
                chars[i] = Character.toTitleCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }
}
