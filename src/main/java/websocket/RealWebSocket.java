/*
 * connect schedules the timeout on the single-thread executor and opens the okhttp socket with a
 * SocketListener. That listener turns each okhttp callback into a task on the executor. send and
 * close also run as tasks there, so the queue and flags change on that one thread. drainQueue
 * flushes waiting messages once connected is true. setFrameCount and appendFrame assemble split
 * messages for the MessageListener. cleanup ends everything and shuts the executor down; after
 * that, every isShutdown check drops further calls and events.
 */
package websocket;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import wsclient.WebSocketFailure;

/**
 * A text socket over okhttp's public WebSocket API. Outgoing messages wait in a queue until the
 * socket opens. An incoming message may be split: a short numeric text announces how many frames
 * follow, and the frames are joined before the message is delivered; any other text is a
 * one-frame message. All socket events run, in order, on this socket's own thread.
 */
public class RealWebSocket {

    /**
     * Where the socket's events are logged.
     */
    public interface SocketLogger {
        boolean isLoggable();

        void log(String message, Throwable error);
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    public final String url;
    public final SocketLogger logger;
    public final MessageListener listener;
    /**
     * One thread runs the tasks in the order they were submitted, which is what keeps socket
     * events in order.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public WebSocket webSocket;
    /**
     * The pending connect timeout; cleanup cancels it without interrupting a run already under
     * way.
     */
    public ScheduledFuture<?> timeoutFuture;
    public boolean connected;
    public boolean closed;
    /**
     * The message being assembled, null between messages.
     */
    public StringBuilder frameBuffer;
    /**
     * Frames still expected for frameBuffer; appendFrame delivers the message when this reaches
     * zero or below.
     */
    public int framesLeft;

    public RealWebSocket(String url, SocketLogger logger, MessageListener listener) {
        this.url = url;
        this.logger = logger;
        this.listener = listener;
    }

    /**
     * A socket not open within timeoutMillis fails with a WebSocketFailure.
     */
    public void connect(OkHttpClient client, long timeoutMillis) {
        // One listener serves both the timeout task and okhttp, so a timeout and a transport
        // failure go through the same handling.
        final SocketListener socketListener = new SocketListener(this);
        // Scheduled before newWebSocket, so the deadline counts from this call.
        this.timeoutFuture = executor.schedule(new FailureTask(socketListener, new WebSocketFailure("connect timed out", null)), timeoutMillis, TimeUnit.MILLISECONDS);
        this.webSocket = client.newWebSocket(new Request.Builder().url(url).build(), socketListener);
    }

    public void send(final String message) {
        // After cleanup the executor is shut down, so the message is dropped without being queued.
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked on the executor thread: a send submitted before close but run after
                    // cleanup finds closed set and is dropped, because shutdown still runs tasks
                    // already submitted.
                    if (!closed) {
                        queue.add(message);
                        // Messages are queued even when the socket is open, so they always leave
                        // in submission order through drainQueue.
                        drainQueue();
                    }
                }
            });
        }
    }

    public void close() {
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (webSocket != null) {
                        // 1000 is the WebSocket protocol's normal-closure code; cleanup then
                        // cancels the transport and ends local state straight away.
                        webSocket.close(1000, null);
                    }
                    cleanup(RealWebSocket.this);
                }
            });
        }
    }

    /**
     * Sends what is queued, oldest first, once the socket is open.
     */
    public void drainQueue() {
        // Before the socket opens, messages wait in the queue; after cleanup the queue is empty
        // and nothing is sent.
        if (!connected || closed) {
            return;
        }
        while (!queue.isEmpty()) {
            webSocket.send(queue.poll());
        }
    }

    public void setFrameCount(int frameCount) {
        // Starts a fresh buffer, dropping any partly assembled message.
        this.frameBuffer = new StringBuilder();
        this.framesLeft = frameCount;
    }

    public void appendFrame(String frame) {
        // Must follow setFrameCount for the current message, or frameBuffer is null.
        frameBuffer.append(frame);
        framesLeft--;
        // setFrameCount(2) followed by frames ab and cd delivers abcd on the second call;
        // setFrameCount(0) delivers the first frame alone, since framesLeft drops to -1.
        if (framesLeft <= 0) {
            String message = frameBuffer.toString();
            // Cleared before delivery, so the next setFrameCount begins a new message.
            frameBuffer = null;
            listener.onMessage(message);
        }
    }

    /**
     * Ends the socket for good: nothing more is sent or delivered.
     */
    public static void cleanup(RealWebSocket socket) {
        // Setting closed first makes later send and drainQueue tasks return without sending.
        socket.closed = true;
        socket.connected = false;
        if (socket.timeoutFuture != null) {
            socket.timeoutFuture.cancel(false);
        }
        if (socket.webSocket != null) {
            // okhttp's cancel drops the connection at once, without a closing handshake.
            socket.webSocket.cancel();
        }
        socket.queue.clear();
        socket.frameBuffer = null;
        // shutdown still lets tasks already submitted run; the closed flag keeps them from
        // sending.
        socket.executor.shutdown();
    }

    public static class SocketListener extends WebSocketListener {
        public final RealWebSocket socket;

        public SocketListener(RealWebSocket socket) {
            this.socket = socket;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Each callback only hands the event to the executor; once cleanup has run, the
            // isShutdown check drops it.
            if (!socket.executor.isShutdown()) {
                socket.executor.execute(new OpenedTask(this));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (!socket.executor.isShutdown()) {
                socket.executor.execute(new ReceivedTask(this, text));
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (!socket.executor.isShutdown()) {
                socket.executor.execute(new ClosedTask(this));
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (!socket.executor.isShutdown()) {
                // Keeps the throwable as the cause, with its message, which may be null.
                socket.executor.execute(new FailureTask(this, new WebSocketFailure(t.getMessage(), t)));
            }
        }
    }
}
