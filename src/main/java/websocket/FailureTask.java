/*
 * Handles a socket failure by logging it and then running the same cleanup that ClosedTask runs.
 */
package websocket;

import java.io.EOFException;

import wsclient.WebSocketFailure;

/**
 * 错误断开处理
 */
public class FailureTask implements Runnable {
        public final RealWebSocket.SocketListener owner;
        public final WebSocketFailure error;

        public FailureTask(RealWebSocket.SocketListener owner, WebSocketFailure error) {
            this.owner = owner;
            this.error = error;
        }

        @Override
        public void run() {

            // An EOFException cause is logged as a plain message with no throwable; any other
            // failure, including one with no cause, is passed to the logger. Neither branch checks
            // isLoggable.
            if (error.getCause()!=null && error.getCause() instanceof EOFException) {
                owner.socket.logger.log("WebSocket reached EOF.",null);
            }
            else {
                owner.socket.logger.log("WebSocket error.", error);
            }

            RealWebSocket.cleanup(owner.socket);
        }
}
