/*
 * Single-method callback that a sheet calls with the value the user chose, typed by T.
 */
package app.bottomsheet;

/**
 * Receives the value picked in a bottom sheet picker.
 */
public interface PickCallback<T> {
    void onPicked(T data);
}
