/*
 * Conversation state constants OPEN and CLOSE, plus a third constant ALL.
 */
package app.session;

public enum ConversationState {
    OPEN,
    CLOSE,
    ALL;
}
