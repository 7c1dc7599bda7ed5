package chat.callbacks;

/**
 * Receives the outcome of an asynchronous fetch; a failed fetch delivers null.
 */
public interface ResultHandler {
    <T> void onResult(T result);
}
