/*
 * Pairs a mutable status with its enum. CsatStatus stores explicit numbers rather than ordinals,
 * so its constants can be reordered without changing saved values, and parse scans them linearly.
 */
package model;

/**
 * Satisfaction-survey state the server sends with a conversation change.
 */
public class CsatState {
    public CsatStatus status;

    public CsatState(CsatStatus status) {
        this.status = status;
    }

    /**
     * Whether the survey was shown for a conversation. Stored in the database and in broadcasts as
     * value.
     */
    public enum CsatStatus {
        NO_VALUE(-1),
        NOT_SHOWN(0),
        SHOWN(1),
        NO_NEED_TO_SHOW(2);

        private final int value;

        CsatStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * The status stored as value, NO_VALUE for an unknown value.
         */
        public static CsatStatus parse(int value) {
            // For example, 2 gives NO_NEED_TO_SHOW, while 7 gives NO_VALUE, as does -1, which is
            // NO_VALUE's own value.
            for (CsatStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NO_VALUE;
        }
    }
}
