/*
 * Joins several asynchronous results into one callback. Every ResultHandler shares the outer
 * pending and failed fields.
 */
package util;

import app.database.DbResult;

/**
 * Waits for a number of results and reports once, when the last one has come. Each expected
 * result is counted in pending before its work starts, and reported through its own
 * ResultHandler. The callback gets true only when every result succeeded.
 */
public class CompletionDialogFragment<T> {
    public final DbResult.DbCallback<Boolean> callback;
    public int pending;
    public boolean failed;

    public CompletionDialogFragment(DbResult.DbCallback callback) {
        this.callback = callback;
    }

    /**
     * synchronized, so handlers that finish on different threads count correctly. One failure
     * sticks: with pending at 3 and results true, false, true, the callback gets false on the
     * third result. The callback fires only when pending reaches exactly 0.
     */
    public synchronized void onDelivered(boolean success) {
        if (!success) {
            failed = true;
        }
        pending--;
        if (pending == 0) {
            callback.onResult(!failed);
        }
    }

    /**
     * Reports one result; value is what the result is about, null when nothing is kept.
     */
    public class ResultHandler {
        public final T value;

        public ResultHandler(T value) {
            this.value = value;
        }

        /**
         * The second flag does not change the count.
         */
        public void deliver(boolean success, boolean notify) {
            onDelivered(success);
        }
    }
}
