/*
 * A plain enum with no data; callers act on the constant itself.
 */
package app.validation;

/**
 * Reasons the signup screen rejects an e-mail address; SignupErrorObserver turns each into a shake
 * and a toast, or a dialog.
 */
public enum SignupValidationError {
    EMPTY_EMAIL,
    INVALID_EMAIL,
    USER_NOT_EXIST
}
