/*
 * A list entry that ties one chat message to its adapter, with flags for whether a header and
 * footer go with it. It holds data and no logic.
 */
package app.messaging;

import ams.store.Message2;
import app.items.BaseListItem;

public class MessageListItem extends BaseListItem {
    public final Message2 chatMessage;
    public final MessagesAsListAdapter adapter;
    public final boolean showHeader;
    public final boolean showFooter;

    public MessageListItem(MessagesAsListAdapter adp, Message2 chatMessage, boolean showHeader, boolean showFooter) {
        super();
        this.adapter = adp;
        this.chatMessage = chatMessage;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
    }
}
