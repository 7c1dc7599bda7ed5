/*
 * Adapts a response handler to server notifications by making the handler's name the name each
 * subclass reports.
 */
package handlers;

import socket.ResponseHandler;

/**
 * Handler of a server-pushed notification: it is registered under the notification's type, so
 * its name is the notification name.
 */
public abstract class NotificationHandler extends ResponseHandler {

    public abstract String getNotificationName();

    @Override
    public String getName() {
        return getNotificationName();
    }
}
