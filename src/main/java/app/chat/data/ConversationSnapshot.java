/*
 * A plain holder for one listed conversation, with no parsing of its own. Callers fill the public
 * fields directly and read the state either through the field or through getState, which returns
 * the same value.
 */
package app.chat.data;

import model.CloseReason;
import model.ConversationStatus;
import model.CsatState;

/**
 * One conversation as the history server lists it: its id, participants, state, times, close
 * reason, CSAT state and dialogs.
 */
public class ConversationSnapshot {
    public String conversationId;
    public Participants participants;
    public ConversationStatus state;
    public CsatState ttrConfig;
    public CloseReason closeReason;
    public long startTimestamp;
    public long endTimestamp;
    public ConversationDialog[] dialogs;

    public ConversationStatus getState() {
        return this.state;
    }
}
