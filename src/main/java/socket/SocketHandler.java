/*
 * Owns one URL's socket: a request thread for connecting, sending, disconnecting and the closing
 * timeout, a response thread for parsing replies and finishing a close, and a state manager
 * holding the state and status listeners. SocketWrapper reports socket events through
 * onStateChanged and onDisconnected. Entering CLOSING arms a 5 second timer; a CLOSED report, or
 * that timer still finding CLOSING, leads to finalizeClosing.
 */
package socket;

import app.callback.StatusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import logutil.EventReporter;

import okhttp3.WebSocket;

import registry.SocketRegistry;

import threading.WorkerThread;

public class SocketHandler implements ElementListener {

    /**
     * Replaced when CommandBus.connect builds a new socket; null before that and after dispose.
     */
    public ViewSizeCallback socketWrapper;
    public WorkerThread requestQueue;
    public WorkerThread responseQueue;
    public SocketRegistry responseMap;
    public SocketRegistry stateManager;
    /**
     * The armed CLOSING timeout, kept so CLOSED can cancel it; null when none is pending.
     */
    public Runnable pendingTimeout = null;

    public SocketHandler(SocketRegistry responseMap2) {
        this.requestQueue = new WorkerThread("SocketHandler_Requests", 0, null);
        this.responseQueue = new WorkerThread("SocketHandler_Responses", 0, null);
        this.stateManager = new SocketRegistry(6);

        this.responseMap = responseMap2;
    }

    /**
     * Queued behind payloads already posted, so those are sent before the close starts.
     */
    public void disconnect() {
        EventReporter.report("SocketHandler", "tag", "disconnect", "message", Logger.INSTANCE, "SocketHandler", "disconnect", null);

        this.requestQueue.post(new SocketTask(this, 1), 0);
    }

    /**
     * Sets the state directly, not through onStateChanged, so no further finalize task is queued.
     * After dispose it only reports and returns.
     */
    public final void finalizeClosing() {


        if (this.stateManager == null) {
            EventReporter.report("SocketHandler", "tag", "Can't finalizeClosing. Connection is closed.", "message", Logger.INSTANCE, "SocketHandler", "Can't finalizeClosing. Connection is closed.", null);
            return;
        }
        this.stateManager.setState(Message2.CLOSED);
        // The map is shared by all sockets; only this socket's entries are cleared.
        this.responseMap.clear(this);
    }


    /**
     * Runs on the caller's thread, under the state manager's lock. Throws once dispose has nulled
     * the state manager.
     */
    public void onDisconnected(String reason, int code) {
        SocketRegistry stateManager = this.stateManager;
        Objects.requireNonNull(stateManager);
        Logger.INSTANCE.debug("SocketStateManager", "onDisconnected, reason " + reason + " code " + code);
        synchronized (stateManager) {
            // iterate over a copy so listeners may unregister while being notified
            for (Iterator iterator = new ArrayList<>((List) stateManager.entries).iterator(); iterator.hasNext();) {
                ((StatusListener) iterator.next()).onStatus(reason, code);
            }
        }
    }

    /**
     * Called from OkHttp callback threads as well as from request-thread tasks.
     */
    public void onStateChanged(final Message2 messageState) {

        if (this.stateManager == null) {
            EventReporter.report("SocketHandler", "tag", "Can't change socket state. Connection is closed.", "message", Logger.INSTANCE, "SocketHandler", "Can't change socket state. Connection is closed.", null);
            return;
        }
        Logger.INSTANCE.debug("SocketHandler", "onStateChanged newState " + messageState.name());

        this.stateManager.setState(messageState);



        switch (messageState) {
            // Example: onClosing sets CLOSING and arms the timer; if onClosed comes within 5000 ms
            // the branch below removes it, otherwise the task finds CLOSING and forces
            // finalizeClosing.
            case CLOSING:
                // force it to close after timeout.
                SocketTask token = new SocketTask(this, 2);
                this.pendingTimeout = token;
                this.requestQueue.post(token, 5000);
                break;
            case CLOSED:
                if (this.pendingTimeout != null) {
                    this.requestQueue.remove(this.pendingTimeout);
                    this.pendingTimeout = null;
                }
                // Finalizing runs on the response thread, after replies already queued there are
                // parsed.
                this.responseQueue.post(new SocketTask(this, 3), 0);
                break;
            default:
                break;
        }
    }

    public class SendTask implements Runnable {

        public final String message;

        public SendTask(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // State is read when the task runs, not when it was posted; anything but OPEN logs a
            // warning and drops the payload.
            if (SocketHandler.this.stateManager.getState() == Message2.OPEN) {
                Logger logger = Logger.INSTANCE;
                logger.debug("SocketHandler", "Sending data: " + logger.sanitize(this.message));

                SocketWrapper socketWrapper2 = (SocketWrapper) SocketHandler.this.socketWrapper;
                String message = this.message;
                Objects.requireNonNull(socketWrapper2);

                Logger logger2 = Logger.INSTANCE;
                logger2.debug("SocketWrapperOK", "Socket send " + logger2.sanitize(message));
                WebSocket webSocket = socketWrapper2.socket;
                if (webSocket != null) {
                    webSocket.send(message); // send to server
                }
                return;
            }

            Logger logger3 = Logger.INSTANCE;
            logger3.warning("SocketHandler", "Ignoring message(" + SocketHandler.this.stateManager.getState() + ") " + logger3.sanitize(this.message));
        }
    }
}
