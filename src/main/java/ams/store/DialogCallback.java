/*
 * Passes a database write's completion on to a session Callback, reporting success with a null
 * value whatever the write returned.
 */
package ams.store;

import app.database.DbResult;
import app.session.Callback;

/**
 * Tells a caller's callback that a dialog write finished. kind 1: a resolve message was added
 * (the result, its row id, is not passed on). A null callback is skipped.
 */
public final class DialogCallback implements DbResult.DbCallback<Object> {
    public final Callback<Void, Exception> callback;
    public final int kind;

    public DialogCallback(Callback<Void, Exception> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        // Only success is ever reported here; onResult has no failure path.
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
}
