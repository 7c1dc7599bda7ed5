/*
 * Runs one lifecycle step of a SocketHandler on the worker thread it is posted to, the step chosen
 * by kind. Disconnect sets CLOSING, arming the timeout, then asks OkHttp to close; the timeout and
 * a CLOSED report both end in finalizeClosing; dispose shuts the handler down.
 */
package socket;

import logging.Logger;

import java.util.List;
import java.util.Objects;

import registry.SocketRegistry;

public final class SocketTask implements Runnable {

    public final SocketHandler socketHandler;
    public final int kind; // 0: dispose; 1: disconnect; 2: closing timeout; otherwise: finalize closing

    public SocketTask(SocketHandler socketHandler, int i) {
        this.kind = i;

        this.socketHandler = socketHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SocketHandler socketHandler = this.socketHandler;
                Objects.requireNonNull(socketHandler);
                Logger logger = Logger.INSTANCE;
                logger.trace("SocketHandler", "dispose SocketHandler", null);
                // Does nothing unless both a wrapper and a state manager exist, so an unconnected
                // or already disposed handler is left alone.
                if (socketHandler.socketWrapper != null) {
                    SocketRegistry stateManager = socketHandler.stateManager;
                    if (stateManager != null) {
                        logger.trace("SocketStateManager", "dispose", null);
                        synchronized (stateManager) {
                            ((List) stateManager.entries).clear();
                        }
                        socketHandler.requestQueue.quit();
                        socketHandler.responseQueue.quit();
                        // With the state manager nulled, CommandBus.getSocketState reports INIT
                        // for this URL, though the handler stays in its map.
                        socketHandler.requestQueue = null;
                        socketHandler.responseQueue = null;
                        socketHandler.stateManager = null;
                        socketHandler.socketWrapper = null;
                    }
                }
                return;
            case 1:

                SocketWrapper socketWrapper = (SocketWrapper) this.socketHandler.socketWrapper;
                // Throws when disconnect runs before any connect has set a wrapper.
                Objects.requireNonNull(socketWrapper);

                Logger.INSTANCE.verbose("SocketWrapperOK", "Socket disconnect was called", null);
                if (socketWrapper.socket != null) {

                    SocketHandler socketHandler2 = (SocketHandler) socketWrapper.handler;
                    // CLOSING is set before close so the timer is armed first; 1000 is the
                    // WebSocket normal-closure code.
                    socketHandler2.onStateChanged(Message2.CLOSING);

                    socketWrapper.socket.close(1000, "Disconnected by device");
                }
                return;
            case 2:
                SocketHandler socketHandler4 = this.socketHandler;
                // Any other state reached meanwhile makes the timeout a no-op.
                if (socketHandler4.stateManager.getState() == Message2.CLOSING) {
                    Logger.INSTANCE.verbose("SocketHandler", "onStateChanged timeout expired on state CLOSING. force closing socket. ", null);

                    socketHandler4.finalizeClosing();
                }
                return;
            default:
                // Posted on the response thread when CLOSED arrives.
                this.socketHandler.finalizeClosing();
                return;
        }
    }
}
