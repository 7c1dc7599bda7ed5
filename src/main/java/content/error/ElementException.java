package content.error;

/**
 * A checked exception, so callers must catch or declare it. It carries a message but no cause.
 */
public class ElementException extends Exception {

    public ElementException(String message) {
        super(message);
    }
}
