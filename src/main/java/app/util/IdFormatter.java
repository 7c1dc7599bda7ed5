/*
 * The id is returned unchanged; a null id throws a NullPointerException with the message "id".
 */
package app.util;

import java.util.Objects;

/**
 * Turns a generated id into the text the app sends with its analytics; the id must not be null.
 */
public final class IdFormatter {

    public static String format(String id) {
        return Objects.requireNonNull(id, "id");
    }
}
