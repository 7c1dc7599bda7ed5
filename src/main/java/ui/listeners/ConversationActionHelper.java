package ui.listeners;

import android.content.Context;
import android.widget.Toast;

import com.bella.bellahealth.R;

import core.AppComponents;
import app.events2.ConversationActionState;

/**
 * Helper for conversation actions and their status toasts
 */
public class ConversationActionHelper {

    public AppComponents conversationManager;

    public ConversationActionHelper(AppComponents conversationManager) {
        this.conversationManager = conversationManager;
    }

    /**
     * Show toast displaying the error to the end consumer, it does not specify explicitly the error message, just
     * helps to understand why action was not taken
     *
     * @param context             context used to show the toast
     * @param conversationAction: state value that can determine why consumer cant do the action
     */
    public final void showActionStatusToast(Context context, ConversationActionState conversationAction) {
        //action was taken properly- no need to display toast
        if (conversationAction == null) {
            return;
        }
        // Any state not listed here shows no toast.
        switch (conversationAction) {
            case NO_NETWORK:
                Toast.makeText(context, R.string.lp_no_network_toast_message, Toast.LENGTH_LONG).show();
                break;
            case POST_SURVEY_IN_PROGRESS:
                Toast.makeText(context, R.string.lp_action_not_available_in_dialog_type_toast_message, Toast.LENGTH_LONG).show();
                break;
            case NOT_ACTIVE:
                Toast.makeText(context, R.string.lp_no_action_not_available_toast_message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shows a toast when no connection is available or no conversation is open
     *
     * @param conversationId   conversation id related to conversation action helper
     * @param context          context used to show the toast
     * @return true if current conversation is not available, otherwise (if it is available) false
     */
    public final boolean checkConversationAvailable(String conversationId, Context context) {
        boolean isNotAvailable = false;
        // Connection is checked first, so with both problems only the network toast appears.
        if (!conversationManager.connectionController.isConnected(conversationId)) {
            Toast.makeText(context, R.string.lp_no_network_toast_message, Toast.LENGTH_LONG).show();
            isNotAvailable = true;
        } else if (!conversationManager.conversationStore.isConversationOpen(conversationId)) {
            Toast.makeText(context, R.string.lp_no_action_not_available_toast_message, Toast.LENGTH_LONG).show();
            isNotAvailable = true;
        }
        return isNotAvailable;
    }
}
