/*
 * Applies the end of a dialog or conversation to the rows held by the adapter's loader, then tells
 * the adapter which positions changed. Only those rows are rebound or removed. It is run as a
 * posted Runnable, so the work happens on the list's thread.
 */
package app.messaging;

import ams.store.FullMessageRow;
import ams.store.Message2;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import logging.Logger;

/**
 * Posted to the message list when a dialog or conversation ends. Kind 0: the dialog id closed,
 * its rows are bound again; 1: the conversation id closed, every row is bound again; 2: the
 * co-browse invitation of the dialog id ended and its rows leave the list.
 */
public final class MessageListUpdate implements Runnable {
    public final ChatMessageListRecyclerView list;
    public final String id;
    public final int kind;

    public MessageListUpdate(ChatMessageListRecyclerView list, String id, int kind) {
        this.list = list;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessagesAsListAdapter adapter = (MessagesAsListAdapter) list.getAdapter();
        // The update can arrive before the list has its adapter; nothing is shown yet then.
        if (adapter == null) {
            return;
        }
        Logger.INSTANCE.debug("MessagesAsListAdapter", "MessageListUpdate kind " + kind + " for " + id);
        switch (kind) {
            case 0:
                // Kind 0 rebinds rows in place with a null payload; the row count does not change,
                // so walking forward is fine. A null id matches no row.
                for (int i = 0; i < adapter.loader.items.size(); i++) {
                    if (id != null && id.equals(adapter.loader.items.get(i).message.dialogId)) {
                        adapter.onMessageUpdated(i, null);
                    }
                }
                return;
            case 1:
                // Kind 1 ignores id entirely and rebinds the whole list.
                list.refreshRows();
                return;
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                // Walked from the end so removals do not shift the rows still to be checked.
                for (int i = adapter.loader.items.size() - 1; i >= 0; i--) {
                    FullMessageRow row = adapter.loader.items.get(i);
                    if (row.message.messageType == Message2.MessageType.COBROWSE && id != null && id.equals(row.message.dialogId)) {
                        // The loader's removeItem keeps unreadIndex in step, and the adapter is
                        // then told the same position, so the model and the view stay aligned.
                        adapter.loader.removeItem(i, "removeCobrowseMessage");
                        adapter.onItemRemoved(i);
                    }
                }
        }
    }
}
