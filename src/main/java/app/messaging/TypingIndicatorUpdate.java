/*
 * Adds or removes the single typing row in the adapter's loader and tells the adapter. It first
 * looks for an existing typing row from the bottom. When typing starts and no such row exists, one
 * is appended; when typing stops, the row found is removed.
 */
package app.messaging;

import ams.store.FullMessageRow;
import ams.store.Message2;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.infra.utils.EncryptionVersion;
import logging.Logger;

/**
 * Posted to the message list when the agent starts or stops typing: the typing row is added at
 * the bottom (once) or taken out again.
 */
public final class TypingIndicatorUpdate implements Runnable {
    public final ChatMessageListRecyclerView list;
    public final boolean isTyping;
    public final String originatorId;

    public TypingIndicatorUpdate(ChatMessageListRecyclerView list, boolean isTyping, String originatorId) {
        this.list = list;
        this.isTyping = isTyping;
        this.originatorId = originatorId;
    }

    @Override
    public void run() {
        MessagesAsListAdapter adapter = (MessagesAsListAdapter) list.getAdapter();
        // The update can arrive before the list has its adapter; nothing is shown yet then.
        if (adapter == null) {
            return;
        }
        int typingPosition = -1;
        // Searched from the end, where the row is appended.
        for (int i = adapter.loader.items.size() - 1; i >= 0; i--) {
            if (adapter.loader.items.get(i).message.messageType == Message2.MessageType.AGENT_IS_TYPING_INDICATOR) {
                typingPosition = i;
                break;
            }
        }
        Logger.INSTANCE.debug("MessagesAsListAdapter", "TypingIndicatorUpdate typing " + isTyping + ", row " + typingPosition);
        if (isTyping) {
            if (typingPosition == -1) {
                // Built from originatorId with empty text and the current time; it goes into items
                // only.
                Message2 message = new Message2(originatorId, "", System.currentTimeMillis(), "", "", Message2.MessageType.AGENT_IS_TYPING_INDICATOR, Message2.MessageState.RECEIVED, EncryptionVersion.NONE);
                // receivedTime -1 means indexOf never matches this row by time.
                message.serverSequence = -1;
                message.receivedTime = -1;
                // Appending at the end never moves unreadIndex, because only inserts at or above
                // the separator shift it.
                adapter.loader.items.add(new FullMessageRow(message, null, null));
                // The adapter's own notifyItemInserted is called here, not a ListUpdater method.
                adapter.notifyItemInserted(adapter.loader.items.size() - 1);
            }
        } else if (typingPosition != -1) {
            // removeItem keeps unreadIndex in step before the adapter is told.
            adapter.loader.removeItem(typingPosition, "hideTypingIndicator");
            adapter.onItemRemoved(typingPosition);
        }
    }
}
