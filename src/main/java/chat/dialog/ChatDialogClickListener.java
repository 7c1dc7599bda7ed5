/*
 * Button handler shared by chat dialogs; what a click does is chosen by an action number fixed at
 * construction. Shared instances exist for actions 0, 1 and 2, and every action except 0 dismisses
 * the dialog. The index of the pressed button is ignored.
 */
package chat.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {

    @NonNull public static final ChatDialogClickListener CLEAR_HISTORY = new ChatDialogClickListener(0);
    @NonNull public static final ChatDialogClickListener DISMISS_ONLY = new ChatDialogClickListener(1);
    @NonNull public static final ChatDialogClickListener CHAT_CLOSE = new ChatDialogClickListener(2);

    /**
     * 0, 1 or 2 in the shared instances; any value other than 0 or 1 takes the default branch.
     */
    public final int action;

    public ChatDialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                int defaultCode = EndConversationDialogFragment.DEFAULT_CODE;
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                int defaultCode = ChatFragment.DEFAULT_REQUEST_CODE;
                // Throws if dialog is null, before dismiss would be called on it.
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                break;
            }
        }
    }
}
