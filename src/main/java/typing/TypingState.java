/*
 * Chat states matched by exact name; parse accepts unknown input without failing.
 */
package typing;

/**
 * The consumer's or agent's chat state, sent and received by name in ChatStateEvents.
 */
public enum TypingState {
    ACTIVE,
    COMPOSING;

    /**
     * Returns null for a missing or unknown name.
     */
    public static TypingState parse(String name) {
        // Case-sensitive and tolerant of null: "composing" or null gives null, where valueOf would
        // throw.
        for (TypingState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
