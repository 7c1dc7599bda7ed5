/*
 * A bare holder with a single public field, set by its users.
 */
package app.chat.data;

/**
 * Who sent an event, as far as the client needs it: the sender's role in the conversation.
 */
public class OriginatorMetadata {
    public Participants.ParticipantRole role;
}
