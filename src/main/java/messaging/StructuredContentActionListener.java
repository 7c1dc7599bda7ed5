/*
 * A list item that only carries the context of a structured content click: the adapter, the
 * conversation and dialog ids, and the SelectionController. All four are fixed at construction and
 * exposed as public final fields.
 */
package messaging;

import app.items.BaseListItem;
import app.messaging.MessagesAsListAdapter;
import messaging.ui.SelectionController;

/**
 * The row item that structured content clicks are reported to: the list adapter showing the
 * message, the conversation and dialog it belongs to, and the list's click listener.
 */
public class StructuredContentActionListener extends BaseListItem {
    public final MessagesAsListAdapter adapter;
    public final String conversationId;
    public final String dialogId;
    public final SelectionController clickListener;

    public StructuredContentActionListener(MessagesAsListAdapter adapter, String conversationId, String dialogId, SelectionController clickListener) {
        this.adapter = adapter;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.clickListener = clickListener;
    }
}
