/*
 * Per-request callbacks, run on the response thread: parsed data, or failure.
 */
package socket;

public interface ResponseListener<T> {
    void onSuccess(T response);
    void onFailure();
}
