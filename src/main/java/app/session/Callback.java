/*
 * Generic over the error type, so an implementer can narrow onError to one Throwable subclass.
 */
package app.session;

/**
 * Result of an asynchronous operation: onSuccess with the value, or onError with the failure.
 */
public interface Callback<T, E extends Throwable> {

    void onSuccess(T result);

    void onError(E error);
}
