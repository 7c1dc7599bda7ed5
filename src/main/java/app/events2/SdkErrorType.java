/*
 * Categories of SDK error that onFileUploaded passes on to ErrorEventTask.
 */
package app.events2;

public enum SdkErrorType {
    IDP,

    CSDS,

    INVALID_CERTIFICATE,

    SOCKET,

    TIMEOUT,

    INVALID_SDK_VERSION,

    UNKNOWN;
}
