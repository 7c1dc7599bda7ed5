/*
 * Participant types, each with a fixed index: NONE 0, ALL 1, AGENT 2.
 */
package app.session;

public enum ParticipantType {
    NONE(0),
    ALL(1),
    AGENT(2);

    private final int index;

    private ParticipantType(int value) {
        this.index = value;
    }

    public final int getIndex() {
        return index;
    }
}
