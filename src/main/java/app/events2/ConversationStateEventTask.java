/*
 * Reports a conversation start or end that is carried as a ShareItem. The task runs the matching
 * sequence of delegate callbacks, legacy ones first, then sends a local broadcast with the
 * ShareItem as an extra. MessagingEventPublisher posts type 0 from onEventSent and type 1 from
 * onEventReceived.
 */
package app.events2;

import android.content.Context;
import android.content.Intent;

import app.session.AppHost;

import app.share.model.ShareItem;

public final class ConversationStateEventTask implements Runnable {

    public final int type;

    public final MessagingEventPublisher receiver;

    public final ShareItem data;

    public ConversationStateEventTask(MessagingEventPublisher receiver, ShareItem data, int type) {
        this.type = type;
        this.receiver = receiver;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MessagingEventPublisher evtPublisher = receiver;
                ShareItem shareItem = data;
                // The legacy ready callback fires before onEventSent, so a delegate that
                // implements both sees them in that order.
                evtPublisher.delegate.onLegacyReady();
                evtPublisher.delegate.onEventSent(shareItem);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONVERSATION_STARTED_INTENT_ACTION");
                intent.putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", shareItem);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
            // Covers type 1 and any other value. The ShareItem must be non-null here because its
            // shareKind is read, while the type 0 branch only passes the item along.
            default: {
                MessagingEventPublisher evtPublisher = receiver;
                ShareItem shareItem = data;
                evtPublisher.delegate.onLegacyEnd();
                evtPublisher.delegate.onLegacyEvent(shareItem.shareKind);
                evtPublisher.delegate.onEventReceived(shareItem);
                Context context = AppHost.instance.getApplicationContext();
                Intent intent = new Intent("LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION");
                intent.putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", shareItem);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                return;
            }
        }
    }

}
