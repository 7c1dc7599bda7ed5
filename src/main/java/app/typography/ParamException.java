package app.typography;

/**
 * An IllegalArgumentException whose getMessage returns the message kept in its public _message
 * field.
 */
public final class ParamException extends IllegalArgumentException {
    public final String _message;

    @Override
    public String getMessage() { return this._message; }
    
    public ParamException(final String message) {
        super(message);
        this._message = message;
    }
}
