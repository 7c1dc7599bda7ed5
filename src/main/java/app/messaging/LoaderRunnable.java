/*
 * Performs deferred updates on a message loader and its conversation screen, with the action fixed
 * at construction. Action 0 tidies the tail of the list, removing unread messages and up to three
 * trailing items, then may post a further update. Actions 1 and 2 refresh the last quick replies.
 * Action 3 shows the messages and hides the empty state, and any other action does the opposite.
 */
package app.messaging;

import android.view.View;

import com.bella.bellahealth.R;

import ams.store.FullMessageRow;
import config.ConfigReader;
import app.conversation2.AttachmentFragment;
import core.AppComponents;
import app.events2.ServiceLocator;
import logging.Logger;
import app.tasks.LoaderUpdateRunnable;

import java.util.ArrayList;
import java.util.Objects;

public final class LoaderRunnable implements Runnable {
    public final int action;
    public final MessagesAsListLoader loader;

    public LoaderRunnable(MessagesAsListLoader loader, int action) {
        this.action = action;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                MessagesAsListLoader loader = this.loader;
                // Unread messages are removed only when the last item is on screen.
                if (loader.isItemVisible(loader.items.size() - 1)) {
                    loader.removeUnreadMessages();
                }
                boolean lastMessageOutboundCampaignMessage;
                if (!loader.items.isEmpty()) {
                    ArrayList<FullMessageRow> arrayList = loader.items;
                    // The last item counts as the outbound campaign message only when its server
                    // sequence is -5; an empty list counts as not.
                    lastMessageOutboundCampaignMessage = arrayList.get(arrayList.size() - 1).message.serverSequence == -5;
                } else {
                    Logger.instance.info("MessagesAsListLoader", "lastMessageOutboundCampaignMessage: false", null);
                    lastMessageOutboundCampaignMessage = false;
                }
                if (lastMessageOutboundCampaignMessage) {
                    Logger.instance.info("MessagesAsListLoader", "removeFirstOutboundMessage: Removing outbound welcome message", null);
                    // After removeItem the size has shrunk by one, so onItemRemoved gets the
                    // removed item's former index. With 10 items, index 9 goes and the adapter is
                    // told 9.
                    loader.removeItem(loader.items.size() - 1, "removeFirstOutboundMessage");
                    MessagesAsListLoader.ListUpdater listUpdater = loader.adapter;
                    ((MessagesAsListAdapter) listUpdater).onItemRemoved(loader.items.size());
                }
                // The three checks run in order and each reads the list's new last item, so one
                // pass can remove up to three trailing items.
                if (loader.shouldRefreshQuickReplies()) {
                    Logger.instance.info("MessagesAsListLoader", "removeWelcomeMessage: Removing welcome message quick replies", null);
                    loader.removeItem(loader.items.size() - 1, "removeWelcomeMessage");
                    MessagesAsListLoader.ListUpdater listUpdater = loader.adapter;
                    ((MessagesAsListAdapter) listUpdater).onItemRemoved(loader.items.size());
                }
                if (loader.isLastItemControllerSystem()) {
                    Logger.instance.info("MessagesAsListLoader", "removeWelcomeMessage: Removing welcome message", null);
                    loader.removeItem(loader.items.size() - 1, "removeWelcomeMessage");
                    MessagesAsListLoader.ListUpdater listUpdater = loader.adapter;
                    ((MessagesAsListAdapter) listUpdater).onItemRemoved(loader.items.size());
                }
                // The follow-up update is posted to the RecyclerView rather than run here, and
                // only while the conversation is open.
                if (((AppComponents) ServiceLocator.getInstance().components).conversations.isConversationOpen(loader.conversationId)) {
                    loader.recyclerView.post(new LoaderUpdateRunnable(loader, false));
                }
                break;
            }
            case 1:
            case 2: {
                MessagesAsListLoader.updateLastQuickReplies(this.loader);
                break;
            }
            case 3: {
                MessagesAsListLoader mainLoader = this.loader;
                Logger.instance.info("MessagesAsListLoader_LOAD", "removing empty state!", null);
                AttachmentFragment controller = (AttachmentFragment) mainLoader.conversationController;
                Objects.requireNonNull(controller);
                // With lp_hide_ui_until_auth set, the auth-pending view stays visible until the
                // controller is both authenticated and connected; otherwise it is removed from the
                // layout.
                if (ConfigReader.getBoolean(R.bool.lp_hide_ui_until_auth) && (!controller.authCompleted || !controller.connected)) {
                    controller.authPendingView.setVisibility(View.VISIBLE);
                } else {
                    controller.authPendingView.setVisibility(View.GONE);
                }
                if (controller.messagesView.getVisibility() != View.VISIBLE) {
                    controller.messagesView.setVisibility(View.VISIBLE);
                }
                // Each view is set only when its visibility differs. INVISIBLE keeps the empty
                // state's layout space, while GONE drops it.
                if (controller.emptyStateView.getVisibility() != View.INVISIBLE) {
                    controller.emptyStateView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default: {
                // The empty-state branch hides the messages view with INVISIBLE and removes the
                // auth-pending view entirely.
                AttachmentFragment controller = (AttachmentFragment) this.loader.conversationController;
                if (controller.authPendingView.getVisibility() != View.GONE) {
                    controller.authPendingView.setVisibility(View.GONE);
                }
                if (controller.messagesView.getVisibility() != View.INVISIBLE) {
                    controller.messagesView.setVisibility(View.INVISIBLE);
                }
                if (controller.emptyStateView.getVisibility() != View.VISIBLE) {
                    controller.emptyStateView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

}
