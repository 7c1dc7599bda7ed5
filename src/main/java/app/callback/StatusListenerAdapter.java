/*
 * No-op implementation of both callbacks, so a subclass overrides only the one it needs.
 */
package app.callback;

import socket.Message2;

public class StatusListenerAdapter implements StatusListener {
    @Override
    public void onMessage(Message2 message){}
    @Override
    public void onStatus(String message, int status){}
}
