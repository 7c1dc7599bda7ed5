/*
 * Holds whether a call succeeded plus a success text and an error text. The Task constructor
 * derives all three from a finished Google Play services task, so the observer reads plain values
 * instead of the task itself.
 */
package app.proctor;

import com.google.android.gms.tasks.Task;

/**
 * Outcome of a call on the proctor's result entry, as the meeting room's observer reads it:
 * whether it succeeded, with the success message or the error message.
 */
public final class ProctorResultData {
    private final boolean success;
    private final String successMessage;
    public final String errorMessage;

    public ProctorResultData(boolean success, String successMessage, String errorMessage) {
        this.success = success;
        this.successMessage = successMessage;
        this.errorMessage = errorMessage;
    }

    /** The outcome of the finished call's task: its result when it succeeded, else its error. */
    public ProctorResultData(Task<?> task) {
        // String.valueOf turns null into the text "null". A failed task therefore gives
        // successMessage "null", and a successful task with no exception gives errorMessage
        // "null". getResult is read only on success, because on a failed task it throws instead of
        // returning.
        this(task.isSuccessful(), String.valueOf(task.isSuccessful() ? task.getResult() : null),
                String.valueOf(task.getException()));
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String successMessage() {
        return this.successMessage;
    }
}
