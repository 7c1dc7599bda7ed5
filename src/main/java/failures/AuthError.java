/*
 * A checked exception with only a message, so callers must catch or declare it.
 */
package failures;

/**
 * Why a consumer's authentication failed.
 */
public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
