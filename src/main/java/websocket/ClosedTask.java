/*
 * When the listener's socket closes, logs "closed" only if the logger allows it, then passes the
 * socket to RealWebSocket.cleanup.
 */
package websocket;

/**
 * 关闭清理
 */
public class ClosedTask implements Runnable {
    public final RealWebSocket.SocketListener owner;

    public ClosedTask(RealWebSocket.SocketListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.socket.logger.isLoggable()) {
            owner.socket.logger.log("closed",null);
        }
        RealWebSocket.cleanup(owner.socket);
    }
}
