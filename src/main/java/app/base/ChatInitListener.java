/*
 * A TaskQueue listener that does nothing when init fails and writes one debug log line when it
 * succeeds.
 */
package app.base;

import android.util.Log;

import app.tasks.TaskQueue;

public final class ChatInitListener implements TaskQueue {
    @Override
    public void onInitFailed(Exception exception) {
    }

    @Override
    public void onInitSucceed() {
        Log.d("chatInited>>", "onInitSucceed");
    }
}
