/*
 * Names the failing source. The constants carry no data of their own.
 */
package connection;

/**
 * What went wrong when a connection or fetch task failed; reported with the task's TaskType.
 */
public enum ErrorType {
    CSDS,
    IDP,
    INVALID_CERTIFICATE,
    INVALID_SDK_VERSION,
    SOCKET
}
