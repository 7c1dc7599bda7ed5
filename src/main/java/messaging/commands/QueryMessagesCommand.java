/*
 * Starts a message fetch for one dialog. execute turns the stored sequence into a starting point,
 * creates a broadcast receiver whose MultiCallback reports back through this command, and queues
 * the fetch on the components' subscriptions.
 */
package messaging.commands;

import java.util.Collections;

import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;
import core.AppComponents;
import logging.Logger;

/**
 * Queries a dialog's messages over UMS: subscribes to the dialog's messaging events from the last
 * stored server sequence, and reports to the listener when the first event batch arrives
 * (MESSAGE_EVENT_COMPLETED + dialogId, handled by MultiCallback).
 */
public class QueryMessagesCommand extends BaseCommand {

    public final int lastServerSequence;
    public LocalBroadcastReceiver receiver;

    public QueryMessagesCommand(AppComponents components, String brandId, String conversationId, String dialogId, int lastServerSequence, boolean triggeredByTimeout) {
        super(components, brandId, conversationId, dialogId, triggeredByTimeout);
        this.lastServerSequence = lastServerSequence;
    }

    @Override
    public void execute() {
        // No stored sequence (-1) subscribes from the start.
        int fromSequence = lastServerSequence < 0 ? 0 : lastServerSequence;
        Logger.INSTANCE.debug("QueryMessagesUMSCommand", "Querying messages of dialog " + dialogId + " from sequence " + fromSequence);
        // The action is the constant followed by the dialog id, so dialog "d7" listens for
        // "MESSAGE_EVENT_COMPLETEDd7" and completions of other dialogs are ignored. The receiver
        // is created before the fetch is queued below.
        receiver = new LocalBroadcastReceiver(Collections.singletonList("MESSAGE_EVENT_COMPLETED" + dialogId), new MultiCallback(this));
        components.subscriptions.enqueueFetch(components, accountId, conversationId, dialogId, fromSequence, true);
    }
}
