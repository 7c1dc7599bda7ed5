/*
 * Closes a conversation when any dialog button is pressed.
 */
package ui.listeners;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Action taken when closing conversation
 */
public final class ConversationDialogClickListener implements DialogInterface.OnClickListener {
    public final ConversationActionHelper controller;
    public final String conversationId;
    public final Context context;

    public ConversationDialogClickListener(ConversationActionHelper conversationActionHelper, String conversationId, Context context) {
        this.controller = conversationActionHelper;
        this.conversationId = conversationId;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConversationActionHelper conversationActionHelper = this.controller;
        String conversationId = this.conversationId;
        Context context = this.context;
        // closeConversation returns a ConversationActionState. Null shows no toast, while
        // NO_NETWORK, POST_SURVEY_IN_PROGRESS or NOT_ACTIVE each show their toast before the
        // dialog is dismissed.
        conversationActionHelper.showActionStatusToast(context, conversationActionHelper.conversationManager.closeConversation(conversationId));
        dialogInterface.dismiss();
    }
}
