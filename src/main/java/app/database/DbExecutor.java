/*
 * Runs database work on one lazily created worker thread named DataBase. post creates the worker
 * when none exists and waits on its latch until its handler exists. It then runs the task inline
 * if the caller is already on that thread, or queues it otherwise. shutdown quits the thread, so
 * the next post starts a new one.
 */
package app.database;

import app.errors.ErrorCode;
import logging.Logger;
import app.session.Callback;
import threading.WorkerThread;

public class DbExecutor {
    public static WorkerThread executor;
    public static boolean started;
    public static Callback<Void, Exception> shutdownCallback;

    public static void post(Runnable runnable) {
        WorkerThread queue;
        synchronized (DbExecutor.class) {
            if (executor == null) {
                shutdownCallback = null;
                executor = new WorkerThread("DataBase", 0, null);
            }
            started = false;
            queue = executor;
        }
        boolean onQueueThread = false;
        try {
            // If waiting fails, the error is logged and the task is queued, not run inline.
            queue.latch.await();
            Thread looperThread = queue.handler.getLooper().getThread();
            onQueueThread = looperThread == Thread.currentThread();
        } catch (Exception e) {
            Logger.INSTANCE.error("DispatchQueue " + queue.getName(), ErrorCode.ERR_00000008, "Handler latch problem", e);
        }
        // Run directly when already on the database thread, otherwise queue it
        if (!onQueueThread) {
            queue.post(runnable, 0L);
            return;
        }
        runnable.run();
    }

    public static void execute(Runnable runnable) {
        post(runnable);
    }

    public static void submit(Runnable runnable) {
        post(runnable);
    }

    public static void shutdown(Callback<Void, Exception> callback) {
        synchronized (DbExecutor.class) {
            // This requires a running worker, since executor is dereferenced without a null check.
            executor.quit();
            executor = null;
        }
        Logger.INSTANCE.info("DataBaseExecutor", "kill all finished", null);
        callback.onSuccess(null);
    }
}
