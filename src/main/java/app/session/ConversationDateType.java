/*
 * Names two conversation dates: when it started and when it ended.
 */
package app.session;

public enum ConversationDateType {
    startConversationDate,
    endConversationDate
}
