/*
 * Bridges a Java call that carries a default-argument mask to Kotlin's contains.
 */
package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's contains(other, ignoreCase) as called with its default arguments from Java: bit 2 of
 * mask set means ignoreCase was not given and is false.
 */
public final class StringChecks {

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        // For example, mask 2 forces a case-sensitive search whatever ignoreCase was, while mask 0
        // keeps the passed value.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }
}
