/*
 * Base for requests sent over the socket: getPayload forwards to getData, and getDescription
 * combines the request name with the request id.
 */
package protocol;

import socket.Request2;

/**
 * A request sent over the socket reached at url. The payload is getData(), which carries the
 * request id; responses come back with that id as reqId.
 */
public abstract class SocketRequest<T, REQUEST extends SocketRequest> extends Request2<T, REQUEST> {
    public String url;

    public SocketRequest(String url) {
        this.url = url;
    }

    public abstract String getRequestName();

    public abstract String getData();

    @Override
    public String getPayload() {
        return getData();
    }

    @Override
    public String getDescription() {
        // For example, a request named X with id 42 is described as X (42).
        return getRequestName() + " (" + this.requestId + ")";
    }
}
