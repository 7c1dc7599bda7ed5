package app.database;

import android.os.Handler;
import android.os.Looper;

public class DbResult<DATA> {
    public DbCallback<DATA> callback;
    public DbCallback<DATA> listener;
    public Runnable runnable;
    /**
     * Whatever this handler posts runs on the UI thread, whichever thread built this object.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Task<DATA> source;
    // Runs on the database thread before the task
    public Runnable backgroundCallback;

    public DbResult(Task<DATA> dataTask) {
        source = dataTask;
    }

    /**
     * Loads on the database thread; listener gets the result there, callback on the UI thread.
     */
    public void execute() {
        this.runnable = new Runnable() {
            @Override
            public void run() {
                if (backgroundCallback != null) {
                    backgroundCallback.run();
                }
                final DATA result = source.execute();
                if (listener != null) {
                    listener.onResult(result);
                }
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        };
        DbExecutor.post(this.runnable);
    }

    /**
     * Runs the task on the calling thread, without DbExecutor.
     */
    public DATA get() {
        return source.execute();
    }

    public interface DbCallback<T> {
        void onResult(T result);
    }

    public interface Task<T> {
        T execute();
    }
}
