/*
 * Success listener that chains a follow-up step: it casts the result to c_2.a_2, passes it to
 * task.h and wires the returned task's outcomes to callback and successListener. Any exception
 * from task.h goes to callback.a.v instead, unwrapped to the cause of a d9.g_2 when that cause is
 * an Exception.
 */
package app.storage;

import d9.i_2;

public final class SuccessHandler implements d9.f_2 {
    public final d9.h_2 task;
    public final d9.j_2 callback;
    public final d9.p_2 successListener;

    @Override
    public final void onSuccess(Object result) {
        d9.h_2 task = this.task;
        d9.j_2 callback = this.callback;
        d9.p_2 successListener = this.successListener;
        // A result of any other type makes this cast throw ClassCastException before the try
        // block.
        com.google.firebase.storage.c_2.a_2 snapshot = (com.google.firebase.storage.c_2.a_2) result;

        i_2 nextTask;
        try {
            nextTask = task.h(snapshot);
        } catch (d9.g_2 e) {
            // Report the wrapped exception when there is one
            if (e.getCause() instanceof Exception) {
                callback.a.v((Exception) e.getCause());
            } else {
                callback.a.v(e);
            }
            return;
        } catch (Exception e) {
            callback.a.v(e);
            return;
        }
        nextTask.h(new ResultForwarder(callback, 0));
        nextTask.e(new ErrorForwarder(callback, 0));
        nextTask.a(new ListenerForwarder(successListener, 0));
    }

    public SuccessHandler(d9.h_2 task, d9.j_2 callback, d9.p_2 successListener) {
        this.task = task;
        this.callback = callback;
        this.successListener = successListener;
    }
}
