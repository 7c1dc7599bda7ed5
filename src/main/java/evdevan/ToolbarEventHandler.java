/*
 * Forwards broadcast and database callbacks to a conversation toolbar. The constructor's kind
 * picks the broadcast behaviour: 0 refreshes the toolbar, and any other value passes the context
 * and intent to the toolbar's static handler.
 */
package evdevan;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.messaging_ui.toolbar.ConversationToolBar;

import ams.store.RichMessage;

import app.database.DbResult;
import app.session.BroadcastRegistry;

public final class ToolbarEventHandler implements BroadcastRegistry.ReceiverCallback, DbResult.DbCallback {
    public final int kind;
    public final ConversationToolBar toolbar;

    public ToolbarEventHandler(ConversationToolBar toolbar2, int i) {
        this.kind = i;
        this.toolbar = toolbar2;
    }

    @Override
    public final void onIntentReceived(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                this.toolbar.refreshToolbar();
                return;
            default:
                ConversationToolBar.onBroadcast(this.toolbar, context, intent);
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        // Ignores kind; each result must be a RichMessage, and anything else fails the cast.
        ConversationToolBar.updateFromMessage(this.toolbar, (RichMessage) obj);
    }
}
