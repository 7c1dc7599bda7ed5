/*
 * Holds the brand id and listener of one sync step. ConnectionWaiter pairs a task with a
 * LocalBroadcastReceiver that listens for a single action.
 */
package sync;

import java.util.Collections;

import app.conversation.fetch.TaskListener;
import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;

/**
 * A step of a brand's connection that finishes when the brand reports, by broadcast, that it is
 * in sync; listener then gets onSuccess.
 */
public class BrandSyncTask {
    public final String brandId;
    public final TaskListener listener;

    public BrandSyncTask(String brandId, TaskListener listener) {
        this.brandId = brandId;
        this.listener = listener;
    }

    /**
     * Listens for action until a broadcast carries this task's brand in BRAND_ID_EXTRA.
     */
    public static final class ConnectionWaiter {
        public final BrandSyncTask this$0;
        public final LocalBroadcastReceiver receiver;

        public ConnectionWaiter(BrandSyncTask task, String action) {
            this.this$0 = task;
            // The receiver gets a one-element action list. Its MultiCallback is given the waiter
            // itself, so the callback can reach the task's brandId and listener through this$0.
            this.receiver = new LocalBroadcastReceiver(Collections.singletonList(action), new MultiCallback(this));
        }
    }
}
