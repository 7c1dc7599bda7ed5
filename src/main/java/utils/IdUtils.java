/*
 * Returns a random version-4 UUID per call, in its 36-character hyphenated text form.
 */
package utils;

import java.util.UUID;

/**
 * Event ids of the messages the consumer sends.
 */
public final class IdUtils {
    /**
     * A new random UUID as text, unique for each call.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
