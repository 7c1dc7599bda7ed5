/*
 * Three conditions: no network, conversation not active, and post-survey in progress.
 */
package app.events2;

public enum  ConversationActionState {
    NO_NETWORK,

    NOT_ACTIVE,

    POST_SURVEY_IN_PROGRESS
}
