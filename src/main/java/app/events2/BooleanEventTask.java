/*
 * Delivers a single boolean event from MessagingEventPublisher. The type selects which delegate
 * callback receives the flag and which local broadcast action carries it as a boolean extra. The
 * publisher posts type 0 for connection changes, 1 for onVisibilityChanged and 2 for typing
 * changes. The delegate is read when the task runs, not when it is built.
 */
package app.events2;

import android.content.Context;
import android.content.Intent;

import app.session.AppHost;

public final class BooleanEventTask implements Runnable {

    public final int type;

    public final MessagingEventPublisher receiver;

    public final boolean flag;

    public BooleanEventTask(MessagingEventPublisher receiver, boolean flag, int type) {
        this.type = type;
        this.receiver = receiver;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MessagingEventPublisher evtPublisher = receiver;
                boolean state = flag;
                evtPublisher.delegate.onConnectionChanged(state);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONNECTION_CHANGED_INTENT_ACTION");
                intent.putExtra("LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA", state);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            // onVisibilityChanged is paired with the offline-hours action, and the same flag is
            // sent as the offline-hours extra.
            case 1: {
                MessagingEventPublisher evtPublisher = receiver;
                boolean flag = this.flag;
                evtPublisher.delegate.onVisibilityChanged(flag);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION");
                intent.putExtra("LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA", flag);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            // Covers type 2 and any other unmatched value, so every number outside 0 and 1 is
            // reported as a typing change.
            default: {
                MessagingEventPublisher evtPublisher = receiver;
                boolean isTyping = flag;
                evtPublisher.delegate.onTypingChanged(isTyping);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_AGENT_TYPING_INTENT_ACTION");
                intent.putExtra("LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA", isTyping);
                // This is the last branch, so no return is needed after the broadcast.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
            }
        }
    }

}
