/*
 * Delivers a participant change twice: first straight to the publisher's delegate, then as a local
 * broadcast. The broadcast carries the share kind and the removed flag as extras, so both the
 * in-process delegate and registered receivers hear of it.
 */
package app.participants;

import android.content.Context;
import android.content.Intent;

import app.events2.MessagingEventPublisher;
import app.session.AppHost;
import app.share.model.ShareKind;

/**
 * Passes a participant change (its kind and whether it was removed) to the publisher's delegate
 * and broadcasts it.
 */
public final class ParticipantTask implements Runnable {

    public final MessagingEventPublisher receiver;

    public final ShareKind shareKind;

    public final boolean removed;

    public ParticipantTask(MessagingEventPublisher receiver, ShareKind shareKind, boolean removed) {
        this.receiver = receiver;
        this.shareKind = shareKind;
        this.removed = removed;
    }

    @Override
    public final void run() {
        // The delegate is called first, on whatever thread runs this task, before the broadcast is
        // sent.
        receiver.delegate.onParticipantUpdated(shareKind, removed);
        Context context = AppHost.instance.getApplicationContext();
        Intent intent = new Intent("LP_ON_PARTICIPANT_UPDATED_INTENT_ACTION");
        intent.putExtra("LP_PARTICIPANT_KIND_INTENT_ENUM_EXTRA", shareKind);
        intent.putExtra("LP_PARTICIPANT_REMOVED_INTENT_BOOLEAN_EXTRA", removed);
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this action string.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
