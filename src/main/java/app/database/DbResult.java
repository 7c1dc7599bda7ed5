package app.database;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.v0_2;

public class DbResult<DATA> {
    public DbCallback<DATA> callback;
    public DbCallback<DATA> listener;
    public Runnable runnable;
    /**
     * Whatever this handler posts runs on the UI thread, whichever thread built this object.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Task<DATA> source;

    public DbResult(Task<DATA> dataTask) {
        source = dataTask;
    }

    public void execute() {
        DbExecutor.post(new v0_2(this));
    }

    /**
     * Runs load on the calling thread, without DbExecutor.
     */
    public DATA get() {
        return source.load();
    }

    public interface DbCallback<T> {
        void onResult(T result);
    }

    public interface Task<T> {
        T load();
    }
}
