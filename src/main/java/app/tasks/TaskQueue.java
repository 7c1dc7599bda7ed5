/*
 * A callback interface with one method for each outcome, so implementations must handle both.
 */
package app.tasks;

/**
 * Told once how the messaging initialization ended.
 */
public interface TaskQueue {
    void onInitSucceed();

    void onInitFailed(Exception exception);
}
