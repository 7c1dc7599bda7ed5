/*
 * Base for factories that turn a message type string into a ResponseHandler; each subclass carries
 * a fixed int kind given at construction.
 */
package app.responses;

import socket.ResponseHandler;

/**
 * Creates the handler for a socket message that arrives without a waiting request, chosen by the
 * message type.
 */
public abstract class BaseResponseHandler {
    public final int kind;

    public BaseResponseHandler(int kind) {
        this.kind = kind;
    }

    public abstract ResponseHandler createResponse(String type);
}
