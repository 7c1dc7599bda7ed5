/*
 * Constants with no fields or behaviour; their declaration order fixes each one's ordinal.
 */
package core;

/**
 * The connection or fetch step that failed, reported to task listeners with the failure cause.
 */
public enum TaskType {
    CSDS,
    IDP,
    OPEN_SOCKET,
    VERSION,
    INVALID_CERTIFICATE,
    CLOSING_SOCKET,
    GET_CLOCK,
    GET_USER,
    QUERY_MESSAGES,
    SUBSCRIBE
}
