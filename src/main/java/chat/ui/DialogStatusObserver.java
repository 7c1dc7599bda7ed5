/*
 * Turns a picked menu code into a confirmation dialog on the chat fragment. Code 12 asks whether
 * to clear the history and code 13 asks whether to resolve the conversation. Each positive button
 * hands control to ConversationDialogClickListener, with type 1 or 0. Any other code, or null,
 * does nothing.
 */
package chat.ui;

import androidx.appcompat.app.AlertDialog;

import app.bottomsheet.PickCallback;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import chat.dialog.ChatDialogClickListener;
import chat.dialog.UnauthUserClickListener;

public final class DialogStatusObserver implements PickCallback {
    public final ChatFragment fragment;

    public DialogStatusObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onPicked(Object obj) {
        Integer num = (Integer) obj;
        // A null pick fails both checks and falls through to the plain returns below. Only 12
        // skips this block and reaches the clear-history dialog.
        if (num == null || num.intValue() != 12) {
            if (num != null) {
                if (num.intValue() == 13) {
                    ChatFragment chatFragment = this.fragment;
                    AlertDialog.Builder builder = new AlertDialog.Builder(chatFragment.requireContext(), R.style.AlertDialogTheme);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.resolve_conv);
                    String message = chatFragment.getString(R.string.resolve_conv_msg);
                    builder.setMessage(message);
                    // Type 0 makes the click listener run the repository's clearState.
                    builder.setPositiveButton(chatFragment.getString(R.string.resolve), new ConversationDialogClickListener(chatFragment, 0));
                    builder.setNegativeButton(chatFragment.getString(R.string.cancel), ChatDialogClickListener.CHAT_CLOSE);
                    AlertDialog create = builder.create();
                    create.show();
                    // getButton only returns the buttons once show() has run; -2 and -1 are
                    // AlertDialog's negative and positive buttons, and their text keeps its case.
                    create.getButton(-2).setAllCaps(false);
                    create.getButton(-1).setAllCaps(false);
                    return;
                }
                return;
            }
            return;
        }
        ChatFragment clearFragment = this.fragment;
        AlertDialog.Builder clearBuilder = new AlertDialog.Builder(clearFragment.requireContext(), R.style.AlertDialogTheme);
        clearBuilder.setCancelable(true);
        clearBuilder.setTitle(R.string.clear_history);
        String clearMessage = clearFragment.getString(R.string.confirm_clear_history);
        clearBuilder.setMessage(clearMessage);
        // Type 1 sends the press to the open-conversation check before the repository's onBack
        // runs.
        clearBuilder.setPositiveButton(clearFragment.getString(R.string.clear), new ConversationDialogClickListener(clearFragment, 1));
        clearBuilder.setNegativeButton(clearFragment.getString(R.string.cancel), UnauthUserClickListener.UNAUTH_DISMISS);
        AlertDialog clearDialog = clearBuilder.create();
        clearDialog.show();
        clearDialog.getButton(-2).setAllCaps(false);
        clearDialog.getButton(-1).setAllCaps(false);
    }
}
