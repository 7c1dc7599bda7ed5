/*
 * Callback pair for received socket messages and for named status events with an integer code.
 */
package app.callback;

import socket.Message2;

public interface StatusListener
{
    void onMessage(Message2 msg);
    void onStatus(String event, int status);
}
