/*
 * A plain interface with no default behaviour; implementers decide what each outcome does.
 */
package ng;

/**
 * Told how a logout ended: finish when it is done, handleError with the failure.
 */
public interface TaskQueueProvider {
    void finish();

    void handleError(Exception exception);
}
