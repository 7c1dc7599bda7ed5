/*
 * Logger's withCategory puts the apiName in square brackets, so LOGIN starts a line with
 * "[LOGIN]".
 */
package logging;

/**
 * Flow a log line belongs to; its apiName is put in front of the message.
 */
public enum LogCategory {
    LOGIN("LOGIN"),
    DIALOGS("DIALOGS");

    private final String apiName;

    private LogCategory(String apiName) {
        this.apiName = apiName;
    }

    public final String getApiName() {
        return this.apiName;
    }
}
