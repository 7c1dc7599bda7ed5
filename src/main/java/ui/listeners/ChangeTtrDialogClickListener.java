/*
 * Dialog button handler that asks to change a conversation's TTR type: type 0 requests URGENT and
 * any other type NORMAL, and the two branches are otherwise identical. It first asks AppComponents
 * for a blocking state for the TTR change, then for the active dialog. Only when both are null and
 * the store has the conversation open is a ChangeConversationTtrRequest executed on the
 * CommandBus. Afterwards the state goes to ConversationActionHelper.showActionStatusToast and the
 * dialog is dismissed.
 */
package ui.listeners;

import android.content.Context;
import android.content.DialogInterface;

import core.AppComponents;
import app.events2.ConversationActionState;
import logging.Logger;
import app.request.ChangeConversationTtrRequest;
import ams.store.ConversationStore;
import socket.CommandBus;
import model.TtrType;

/**
 * Action taken when changing conversation TTR
 */
public final class ChangeTtrDialogClickListener implements DialogInterface.OnClickListener {
    public final ConversationActionHelper controller;
    public final String conversationId;
    public final String ttrKey;
    public final Context context;
    /**
     * 0 selects URGENT; every other value selects NORMAL.
     */
    public final int type;

    public ChangeTtrDialogClickListener(ConversationActionHelper conversationActionHelper, String conversationId, String ttrKey, Context context, int type) {
        this.type = type;
        this.controller = conversationActionHelper;
        this.conversationId = conversationId;
        this.ttrKey = ttrKey;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                ConversationActionHelper conversationActionHelper = this.controller;
                String conversationId = this.conversationId;
                String ttrKey = this.ttrKey;
                Context context = this.context;

                AppComponents appComponents = conversationActionHelper.conversationManager;
                // A non-null state skips the request entirely and is passed straight to the toast
                // below.
                ConversationActionState actionState = appComponents.getTtrActionState(conversationId, ttrKey);
                if (actionState == null) {
                    actionState = appComponents.getDialogActionState(appComponents.dialogController.getActiveDialog());
                    if (actionState == null) {
                        ConversationStore conversationStore = appComponents.conversationStore;
                        // The connection URL is looked up by ttrKey, not by conversation id.
                        String connectionUrl = appComponents.accountsController.getConnectionUrl(ttrKey);
                        TtrType ttrType = TtrType.URGENT;
                        // With no open conversation only a warning is logged. actionState is still
                        // null, so no toast appears and the dialog just closes.
                        if (!conversationStore.isConversationOpen(conversationId)) {
                            Logger.INSTANCE.warn("ChangeConversationTTRCommand",
                                    "No open conversation found. aborting changing ttr type command", null);
                        } else {
                            // The request uses the id read back from the store's open conversation
                            // record, not the conversationId field itself.
                            String openConversationId = conversationStore.getOpenConversation(conversationId).conversationId;
                            ChangeConversationTtrRequest request = new ChangeConversationTtrRequest(connectionUrl, openConversationId, ttrType, 0);
                            CommandBus.getInstance().execute(request);
                        }
                    }
                }

                // After a request is sent the state is null, and showActionStatusToast returns
                // early on null, so no toast is shown.
                conversationActionHelper.showActionStatusToast(context, actionState);
                dialogInterface.dismiss();
                return;
            }
            default: {
                ConversationActionHelper conversationActionHelper = this.controller;
                String conversationId = this.conversationId;
                String ttrKey = this.ttrKey;
                Context context = this.context;

                AppComponents appComponents = conversationActionHelper.conversationManager;
                ConversationActionState actionState = appComponents.getTtrActionState(conversationId, ttrKey);
                if (actionState == null) {
                    actionState = appComponents.getDialogActionState(appComponents.dialogController.getActiveDialog());
                    if (actionState == null) {
                        ConversationStore conversationStore = appComponents.conversationStore;
                        String connectionUrl = appComponents.accountsController.getConnectionUrl(ttrKey);
                        // Same flow as type 0, differing only in requesting NORMAL.
                        TtrType ttrType = TtrType.NORMAL;
                        if (!conversationStore.isConversationOpen(conversationId)) {
                            Logger.INSTANCE.warn("ChangeConversationTTRCommand",
                                    "No open conversation found. aborting changing ttr type command", null);
                        } else {
                            String openConversationId = conversationStore.getOpenConversation(conversationId).conversationId;
                            ChangeConversationTtrRequest request = new ChangeConversationTtrRequest(connectionUrl, openConversationId, ttrType, 0);
                            CommandBus.getInstance().execute(request);
                        }
                    }
                }

                conversationActionHelper.showActionStatusToast(context, actionState);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
