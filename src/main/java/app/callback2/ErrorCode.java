/*
 * Failure categories that callback error handlers receive alongside the throwable.
 */
package app.callback2;

public enum ErrorCode {
    NOT_INITIALIZED,
    INITIALIZATION_ERROR,
    LOGOUT_ERROR,
    PARAMETER_MISSING,
    NO_NETWORK,
    REQUEST_ERROR,
    CSDS_ERROR
}
