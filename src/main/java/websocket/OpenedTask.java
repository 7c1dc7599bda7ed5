/*
 * Reacts to the socket opening and acts on the socket shared through the listener.
 */
package websocket;

/**
 * 连接打开：取消超时定时任务，标记已连接并刷新队列
 */
public class OpenedTask implements Runnable {
    public final RealWebSocket.SocketListener owner;

    public OpenedTask(RealWebSocket.SocketListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // cancel(false) does not interrupt a timeout task that is already running; it only stops
        // one that has not yet started.
        owner.socket.timeoutFuture.cancel(false);//取消定时
        owner.socket.connected = true;
        if (owner.socket.logger.isLoggable()) {
            owner.socket.logger.log("websocket opened",null);
        }
        owner.socket.drainQueue();//开启就刷新队列
    }
}
