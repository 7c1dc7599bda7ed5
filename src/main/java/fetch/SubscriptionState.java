/*
 * Keeps two per-dialog flag maps and starts a dialog's messaging-event subscription. enqueueFetch
 * records whether a task waits on the dialog before the subscribe request goes out on the command
 * bus, so the flag is already set when the request is sent. conversationTyping is not written
 * here.
 */
package fetch;

import java.util.HashMap;

import app.request.SubscribeMessagingEventsRequest;
import core.AppComponents;
import socket.CommandBus;

/**
 * Per-dialog flags of the messaging-event subscription: pendingEvents marks dialogs a task waits
 * on for their first messaging event; conversationTyping marks dialogs whose events were already
 * seen once.
 */
public final class SubscriptionState {

    public final HashMap<String, Boolean> pendingEvents = new HashMap<>();
    public final HashMap<String, Boolean> conversationTyping = new HashMap<>();

    /**
     * Subscribes to the dialog's messaging events from fromSequence on. With waitForEvent the
     * first event batch of the dialog is announced as MESSAGE_EVENT_COMPLETED + dialogId.
     */
    public void enqueueFetch(AppComponents components, String brandId, String conversationId, String dialogId, int fromSequence, boolean waitForEvent) {
        // A repeated call for the same dialog replaces its earlier flag.
        pendingEvents.put(dialogId, waitForEvent);
        CommandBus.getInstance().sendRequest(new SubscribeMessagingEventsRequest(components.accounts.getConnectionUrl(brandId), conversationId, dialogId, fromSequence));
    }
}
