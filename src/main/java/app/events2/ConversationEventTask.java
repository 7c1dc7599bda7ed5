/*
 * Runs one payload-free conversation event posted by MessagingEventPublisher. It notifies the
 * delegate and then sends a local broadcast with no extras. Each type number pairs one delegate
 * callback with one fixed intent action, and these numbers must stay in step with the 0 to 7 that
 * the publisher passes. In every branch the delegate is notified before the broadcast.
 */
package app.events2;

import android.content.Context;
import android.content.Intent;

import app.session.AppHost;

public final class ConversationEventTask implements Runnable {

    public final int type;

    public final MessagingEventPublisher receiver;

    public ConversationEventTask(MessagingEventPublisher receiver, int type) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // Changing a case number here without changing the matching publisher call sends that
        // event to a different delegate method and action.
        switch (type) {
            case 0: {
                // Type 0 comes from onLoad and is broadcast as the CSAT-dismissed action.
                receiver.delegate.onLoad();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CSAT_DISMISSED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 1: {
                // Type 1 comes from onResume and is broadcast as the conversation-fragment-closed
                // action.
                receiver.delegate.onResume();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 2: {
                // Type 2 comes from onDisconnect and is broadcast as the CSAT-skipped action.
                receiver.delegate.onDisconnect();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CSAT_SKIPPED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 3: {
                // Type 3 comes from onRefresh and is broadcast as the token-expired action.
                receiver.delegate.onRefresh();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_TOKEN_EXPIRED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 4: {
                // Type 4 comes from onOpen and is broadcast as the unauthenticated-user-expired
                // action.
                receiver.delegate.onOpen();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 5: {
                // Type 5 comes from onClose and maps to the conversation-marked-as-normal action.
                receiver.delegate.onClose();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            case 6: {
                // Type 6 comes from onPause and maps to the conversation-marked-as-urgent action.
                receiver.delegate.onPause();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            // Type 7 comes from onReady, and it and any number outside 0 to 6 land here as the
            // CSAT-launched action.
            default: {
                receiver.delegate.onReady();
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CSAT_LAUNCHED_INTENT_ACTION");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
        }
    }


}
