/*
 * A single-method callback; the result is untyped, so implementations must cast it.
 */
package broadcast;

/**
 * Receives the result of an operation once it is done.
 */
public interface ResultListener {
    void onResult(Object result);
}
