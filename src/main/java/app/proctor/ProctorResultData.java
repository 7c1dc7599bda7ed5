package app.proctor;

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

    public boolean isSuccess() {
        return this.success;
    }

    public String successMessage() {
        return this.successMessage;
    }
}
