/*
 * A thread that creates its own looper and handler, then serves queued runnables and messages one
 * at a time. The constructor starts the thread at once, but the handler exists only after run has
 * prepared the looper, so every queueing method first waits on latch. Each message goes to
 * whichever messageCallback is current when that message is handled.
 */
package threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.CountDownLatch;

/**
 * A named thread with its own looper that runs posted tasks and delivered messages one at a time,
 * in order. The handler exists once latch has counted down; every method that queues work waits
 * for it. Messages go to messageCallback, when one is set.
 */
public class WorkerThread extends Thread {
    public final CountDownLatch latch = new CountDownLatch(1);
    public final int priority;
    public volatile Handler handler;
    public volatile Handler.Callback messageCallback;

    public WorkerThread(String name, int priority, Handler.Callback messageCallback) {
        super(name);
        this.priority = priority;
        this.messageCallback = messageCallback;
        // start runs inside the constructor, so a subclass's own fields may not be set yet when
        // run begins. run uses only priority and messageCallback, which are already assigned at
        // that point.
        start();
    }

    @Override
    public void run() {
        // The priority is set from inside the thread, because Process.setThreadPriority applies to
        // the calling thread.
        Process.setThreadPriority(this.priority);
        Looper.prepare();
        this.handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The volatile field is read once into a local, so a callback replaced or cleared
                // between the check and the call cannot cause a null call.
                Handler.Callback callback = WorkerThread.this.messageCallback;
                // With no callback, the message counts as unhandled and falls to Handler's own
                // handling.
                return callback != null && callback.handleMessage(msg);
            }
        });
        // The latch is counted down only after handler is assigned, so any waiter that wakes sees
        // a non-null handler.
        this.latch.countDown();
        // This call blocks until the looper quits, and the thread ends when it returns.
        Looper.loop();
    }

    private Handler awaitHandler() {
        try {
            this.latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. The interrupt flag is set again, and handler may
            // still be null at this point.
            Thread.currentThread().interrupt();
        }
        return this.handler;
    }

    public void post(Runnable runnable, long delayMillis) {
        awaitHandler().postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        awaitHandler().removeCallbacks(runnable);
    }

    public void send(Message message, long delayMillis) {
        awaitHandler().sendMessageDelayed(message, delayMillis);
    }

    public void sendDelayed(Message message, long delayMillis) {
        send(message, delayMillis);
    }

    public void removeMessages(int what) {
        awaitHandler().removeMessages(what);
    }

    /**
     * Drops every queued task and message.
     */
    public void clear() {
        // A null token matches every runnable and message queued on this handler.
        awaitHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Stops the looper once the tasks already due have run; later posts are dropped.
     */
    public void quit() {
        awaitHandler().getLooper().quitSafely();
    }
}
