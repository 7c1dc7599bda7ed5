/*
 * Waits for state changes of one socket after CloseConnectionTask asked it to disconnect, and
 * turns them into the task's success or failure.
 */
package app.conversation.fetch;

import ams.store.ConnectionTimings;
import app.callback.StatusListenerAdapter;
import app.task.ElapsedLogger;
import connection.ErrorType;
import core.TaskType;
import logging.LogCategory;
import logging.Logger;
import socket.CommandBus;
import socket.Message2;

public class CloseSocketListener extends StatusListenerAdapter {
    public final CloseConnectionTask task;
    public final String socketId;

    public CloseSocketListener(CloseConnectionTask task, String socketId) {
        this.task = task;
        this.socketId = socketId;
    }

    @Override
    public void onMessage(Message2 message) {
        Logger.INSTANCE.info("CloseConnectionTask", "new socket state:" + message.name());

        // CLOSED and ERROR both count as a finished close; CLOSING keeps waiting; any other
        // reported state fails the task.
        switch (message) {
            case CLOSED:
            case ERROR:
                // Unregisters before reporting, so later state changes of this socket no longer
                // reach the finished task.
                CommandBus.getInstance().unregisterStateListener(socketId, this);

                // Pairs with historyStartTime set in CloseConnectionTask.execute. For example, a
                // start of 1000 and an end of 1250 log a task time of 250 millis.
                ConnectionTimings.historyEndTime = System.currentTimeMillis();
                StringBuilder builder = new StringBuilder("CloseConnectionTask: task time = ");
                ElapsedLogger.log(ConnectionTimings.historyEndTime, ConnectionTimings.historyStartTime, builder, " millis", Logger.INSTANCE, "AmsConnectionAnalytics", LogCategory.LOGIN);

                task.listener.onTaskSucceeded();
                break;
            default:
                if ("CLOSING".equals(message.name())) {
                    break;
                }
                // Any state other than CLOSED, ERROR or CLOSING, such as OPEN, ends the wait and
                // fails with the state's name in the message.
                CommandBus.getInstance().unregisterStateListener(socketId, this);

                task.listener.onTaskFailed(TaskType.CLOSING_SOCKET, ErrorType.SOCKET, new Exception("Failed to close socket. Current status: " + message.name()));
                break;
        }
    }
}
