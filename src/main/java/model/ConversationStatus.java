/*
 * parse maps a stored ordinal back by index: 0 gives OPEN, 4 gives QUEUED and 5 gives null.
 * Because the ordinal is stored, the order of the constants is the saved format.
 */
package model;

/**
 * State of a conversation as the messaging server names it (OPEN, CLOSE, LOCKED) plus the local
 * states of a conversation that was requested but not yet confirmed (PENDING, QUEUED). Stored in
 * the database as the ordinal.
 */
public enum ConversationStatus {
    OPEN,
    CLOSE,
    LOCKED,
    PENDING,
    QUEUED;

    /**
     * The state stored as ordinal, or null for -1 or any value out of range.
     */
    public static ConversationStatus parse(int ordinal) {
        ConversationStatus[] values = values();
        if (ordinal < 0 || ordinal >= values.length) {
            return null;
        }
        return values[ordinal];
    }
}
