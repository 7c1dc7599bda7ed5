/*
 * Carries either an error or a conversation list, chosen by the constructor. On run, it hands the
 * UMS events, plus the converted INCA events, to the handler that owns the callback. A null
 * historyConversations is what selects the error path.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import ams.store.ConversationData;
import app.chat.data.ConversationSnapshot;
import app.conversation.ConversationChangeNotificationHandler;
import app.conversation.DialogsCallback;
import logging.Logger;

/**
 * The answer of the history conversation list, handled on the database thread: the listed
 * conversations become INCA conversation events and are fetched together with the UMS events;
 * after an error only the UMS events are fetched.
 */
public final class ResetTestStepAdapter implements Runnable {
    public final DialogsCallback callback;
    public final Exception error;
    public final ArrayList historyConversations;
    public final List umsEvents;

    public ResetTestStepAdapter(DialogsCallback callback, Exception error, List umsEvents) {
        this.callback = callback;
        this.error = error;
        this.historyConversations = null;
        this.umsEvents = umsEvents;
    }

    public ResetTestStepAdapter(DialogsCallback callback, ArrayList historyConversations, List umsEvents) {
        this.callback = callback;
        this.error = null;
        this.historyConversations = historyConversations;
        this.umsEvents = umsEvents;
    }

    @Override
    public void run() {
        // The handler comes from the callback, and its brandId is stamped on each converted
        // conversation.
        ConversationChangeNotificationHandler handler = this.callback.owner;
        if (this.historyConversations == null) {
            Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler", "Failed to get the INCA conversation list; fetching UMS conversations only", this.error);
            // null is passed in place of the INCA list, and the error is only logged.
            handler.fetchHistoryMessages(this.umsEvents, null);
            return;
        }
        List<ConversationData> incaEvents = new ArrayList<>();
        for (Object conversation : this.historyConversations) {
            // Each element must be a ConversationSnapshot, or the cast throws. The list's order is
            // kept.
            incaEvents.add(new ConversationData((ConversationSnapshot) conversation, handler.brandId));
        }
        handler.fetchHistoryMessages(this.umsEvents, incaEvents);
    }
}
