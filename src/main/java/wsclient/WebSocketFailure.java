/*
 * A checked exception that carries a message and an optional cause through the standard Exception
 * constructor.
 */
package wsclient;

/**
 * Why a RealWebSocket failed: the transport's error as cause, or only a message for a connect
 * timeout.
 */
public class WebSocketFailure extends Exception {
    public WebSocketFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
