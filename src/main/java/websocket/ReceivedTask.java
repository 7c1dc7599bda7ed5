/*
 * Handles one incoming text message on the listener's socket and does nothing once that socket is
 * closed.
 */
package websocket;

/**
 * 接收消息任务：未关闭时刷新队列，短消息可能是帧数，否则追加为帧内容
 */
public class ReceivedTask implements Runnable {
    public final RealWebSocket.SocketListener owner;
    public final String message;

    public ReceivedTask(RealWebSocket.SocketListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        RealWebSocket socket = owner.socket;
        if (!socket.closed) {
            socket.drainQueue();
            // With no frame buffer, "3" sets a count of 3 and is not appended, while "hi", or any
            // text over six characters, sets a count of 1 and is appended.
            if (socket.frameBuffer == null) {
                // 不超过6个字符时尝试解析为帧数
                if (message.length() <= 6) {
                    try {
                        int frameCount = Integer.parseInt(message);
                        // Zero or a negative number, such as "0" or "-2", is consumed without
                        // setting a count or appending anything.
                        if (frameCount > 0) {
                            socket.setFrameCount(frameCount);
                        }
                        return;
                    } catch (NumberFormatException e) {
                    }
                }
                socket.setFrameCount(1);
            }
            // When a buffer already exists, the message is appended directly.
            socket.appendFrame(message);
        }
    }
}
