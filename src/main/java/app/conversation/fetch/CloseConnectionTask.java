/*
 * Closes the brand's socket as one step of a task chain. It asks the command bus for the socket's
 * current state. If the socket is connecting, open or closing, it registers a CloseSocketListener
 * and asks that socket's handler to disconnect, and the listener reports the outcome later. In any
 * other state it reports success at once.
 */
package app.conversation.fetch;

import accounts.AccountsController;
import ams.store.ConnectionTimings;
import logging.Logger;
import app.conversation2.LogHelper;
import socket.CommandBus;
import socket.Message2;
import socket.SocketHandler;

public class CloseConnectionTask extends AbstractTask {

    public AccountsController accountsController;

    public CloseConnectionTask(AccountsController accountsController) {
        this.accountsController = accountsController;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.verbose("CloseConnectionTask", "Running close socket task...", null);
        // This start time is read by CloseSocketListener when it logs how long the close took.
        ConnectionTimings.historyStartTime = System.currentTimeMillis();

        String socketId = accountsController.getConnectionUrl(brandId);
        Message2 state = CommandBus.getInstance().getState(socketId);

        Logger.INSTANCE.info("CloseConnectionTask", "Current socket state: " + state);

        switch (state) {
            case CONNECTING:
            case OPEN:
            case CLOSING:
                // The listener is registered before disconnect is requested, so a state change
                // raised by the disconnect call already has a receiver.
                CommandBus.getInstance().registerStateListener(socketId, new CloseSocketListener(this, socketId));
                CommandBus commandBus = CommandBus.getInstance();
                LogHelper.logJoined("disconnect ", socketId, Logger.INSTANCE, "SocketManager");
                // The handler map is read under the bus lock. When no handler is found, nothing is
                // disconnected and the result waits on the registered listener.
                synchronized (commandBus.lock) {
                    SocketHandler handler = commandBus.socketHandlers.get(socketId);
                    if (handler != null) {
                        handler.disconnect();
                    }
                }
                break;
            default:
                listener.onTaskSucceeded();
                break;
        }
    }

    @Override
    public String getTaskName() {
        return "CloseConnectionTask";
    }
}
