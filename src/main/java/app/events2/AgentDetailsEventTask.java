/*
 * Carries one agent-details event from MessagingEventPublisher to the publisher's current delegate
 * and then out as a local broadcast, on whichever thread the task is posted to. The type picks
 * both the delegate method and the intent action. The same DialogSnapshot goes to the delegate and
 * into the intent under one shared extra key.
 */
package app.events2;

import android.content.Context;
import android.content.Intent;

import ams.store.DialogSnapshot;

import app.session.AppHost;

public final class AgentDetailsEventTask implements Runnable {

    public final int type;

    public final MessagingEventPublisher receiver;

    public final DialogSnapshot data;

    public AgentDetailsEventTask(MessagingEventPublisher receiver, DialogSnapshot data, int type) {
        this.type = type;
        this.receiver = receiver;
        this.data = data;
    }

    @Override
    public final void run() {
        // Type 0 comes from onAgentUpdated, and the publisher passes 1 from onAgentChanged. Every
        // value other than 0 takes the default branch.
        switch (type) {
            case 0: {
                MessagingEventPublisher evtPublisher = receiver;
                DialogSnapshot dialogSnapshot = data;
                evtPublisher.delegate.onAgentUpdated(dialogSnapshot);
                // The delegate is called before the broadcast is sent, so the delegate gets the
                // event ahead of broadcast receivers.
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION");
                intent.putExtra("LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA", dialogSnapshot);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            default: {
                MessagingEventPublisher evtPublisher = receiver;
                DialogSnapshot dialogSnapshot = data;
                evtPublisher.delegate.onAgentChanged(dialogSnapshot);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION");
                intent.putExtra("LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA", dialogSnapshot);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
        }
    }

}
