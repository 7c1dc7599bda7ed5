/*
 * Database callback whose kind, fixed at construction, picks one of three reactions to a looked-up
 * dialog. Kind 0 and every kind other than 1 check whether the dialog's conversation is closed in
 * the conversation store and, if so, publish a ShareItem carrying the close reason. Kind 0 expects
 * a Dialog2 and the default branch expects a DialogInfo. Kind 1 expects a Dialog2 and queues a
 * message fetch for it. A null result does nothing in any kind.
 */
package app.conversation;

import core.AppComponents;

import app.database.DbResult;

import app.share.model.ShareItem;

import model.ConversationStatus;

import ams.store.Dialog2;
import ams.store.DialogInfo;

public final class DialogResultHandler implements DbResult.DbCallback {
    /**
     * Selects the branch in onResult; the result object must match that branch's type or the cast
     * throws.
     */
    public final int kind;
    public final ConversationChangeNotificationHandler owner;

    public DialogResultHandler(ConversationChangeNotificationHandler conversationChangeNotificationHandler, int i) {
        this.kind = i;
        this.owner = conversationChangeNotificationHandler;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                ConversationChangeNotificationHandler conversationChangeNotificationHandler = this.owner;
                Dialog2 dialog = (Dialog2) obj;
                if (dialog != null) {
                    // Looks the conversation up by brand and conversation id; a missing record
                    // ends handling without publishing.
                    DialogInfo dialogInfo = (DialogInfo) conversationChangeNotificationHandler.container.conversationStore.findDialog(dialog.brandId, dialog.conversationId).get();
                    if (dialogInfo == null) {
                        return;
                    }
                    if (dialogInfo.state == ConversationStatus.CLOSE) {
                        ShareItem shareItem = new ShareItem(dialog.conversationId);
                        // The dialog's close reason becomes the share kind, so listeners learn why
                        // the conversation closed.
                        shareItem.shareKind = dialog.closeReason;
                        conversationChangeNotificationHandler.container.publisher.onEventReceived(shareItem);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ConversationChangeNotificationHandler conversationChangeNotificationHandler2 = this.owner;
                Dialog2 dialog2 = (Dialog2) obj;
                if (dialog2 != null) {
                    int i = dialog2.lastServerSequence;
                    // A sequence of -1 is passed as 0, while any other value passes unchanged: 42
                    // stays 42.
                    if (i == -1) {
                        i = 0;
                    }
                    AppComponents appComponents = conversationChangeNotificationHandler2.container;
                    // The brand id comes from the owner, not from the dialog.
                    appComponents.subscriptions.enqueueFetch(appComponents, conversationChangeNotificationHandler2.brandId, dialog2.conversationId, dialog2.dialogId, i, true);
                    return;
                }
                return;
            default:
                ConversationChangeNotificationHandler conversationChangeNotificationHandler3 = this.owner;
                DialogInfo dialogInfo2 = (DialogInfo) obj;
                if (dialogInfo2 != null) {
                    DialogInfo dialogInfo3 = (DialogInfo) conversationChangeNotificationHandler3.container.conversationStore.findDialog(dialogInfo2.brandId, dialogInfo2.conversationId).get();
                    if (dialogInfo3 == null) {
                        return;
                    }
                    if (dialogInfo3.state == ConversationStatus.CLOSE) {
                        ShareItem shareItem2 = new ShareItem(dialogInfo2.conversationId);
                        shareItem2.shareKind = dialogInfo2.closeReason;
                        conversationChangeNotificationHandler3.container.publisher.onEventReceived(shareItem2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
