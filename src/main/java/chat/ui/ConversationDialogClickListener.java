/*
 * Handles button presses from the chat's confirmation dialogs, and acts through the fragment's
 * view model repository. The type passed to the constructor picks the branch. In every branch the
 * dialog that was pressed is dismissed afterwards.
 */
package chat.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import core.AppComponents;
import app.events2.ServiceLocator;

public final class ConversationDialogClickListener implements DialogInterface.OnClickListener {
    // 0 resolves the conversation, any other value clears the history
    public final int type;
    public final ChatFragment fragment;

    public ConversationDialogClickListener(ChatFragment chatFragment, int type) {
        this.type = type;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChatFragment chatFragment;
        switch (this.type) {
            // Type 0 is used for the resolve dialog's positive button; it calls clearState on the
            // chat repository.
            case 0:
                chatFragment = (ChatFragment) this.fragment;
                chatFragment.getChatViewModel().chatRepository.clearState();
                dialogInterface.dismiss();
                return;
            default:
                chatFragment = (ChatFragment) this.fragment;
                // A conversation that is still open for the launcher's brandId blocks the clear,
                // and a follow-up dialog asks the user to resolve it first. The only button on
                // that dialog just closes it.
                if (((AppComponents) ServiceLocator.getInstance().components).conversations.isConversationOpen(app.monitoring.ConversationLauncher.brandId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(chatFragment.requireContext(), R.style.AlertDialogTheme);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.clear_history);
                    String message = chatFragment.getString(R.string.resolve_conv_first);
                    builder.setMessage(message);
                    builder.setPositiveButton(chatFragment.getString(R.string.ok), DismissDialogClickListener.INSTANCE);
                    Dialog create = builder.create();
                    create.show();
                } else {
                    // With no open conversation, the repository's onBack runs instead.
                    chatFragment.getChatViewModel().chatRepository.onBack();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
