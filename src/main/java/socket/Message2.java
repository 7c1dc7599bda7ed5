/*
 * States a socket passes through; only OPEN lets queued payloads be written.
 */
package socket;

public enum Message2 {
    INIT,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    ERROR
}
