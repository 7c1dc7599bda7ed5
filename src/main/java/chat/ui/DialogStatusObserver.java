package chat.ui;

import androidx.appcompat.app.b_2;

import app.bottomsheet.PickCallback;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import chat.dialog.ChatDialogClickListener;
import chat.dialog.UnauthUserClickListener;

/**
 * Reacts to a picked menu option: 12 opens the clear-history confirmation, 13 the resolve
 * confirmation, and null or any other value does nothing.
 */
public final class DialogStatusObserver implements PickCallback {
    public final ChatFragment fragment;

    public DialogStatusObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onPicked(Object obj) {
        Integer num = (Integer) obj;
        if (num == null || num.intValue() != 12) {
            if (num != null) {
                if (num.intValue() == 13) {
                    ChatFragment chatFragment = this.fragment;
                    b_2.a_2 builder = new b_2.a_2(chatFragment.m1(), R.style.AlertDialogTheme);
                    builder.a.k = true;
                    builder.c(R.string.resolve_conv);
                    String message = chatFragment.A0(R.string.resolve_conv_msg);
                    builder.a.f = message;
                    // Type 0 makes the positive button resolve the conversation.
                    builder.b(chatFragment.A0(R.string.resolve), new ConversationDialogClickListener(chatFragment, 0));
                    builder.a(chatFragment.A0(R.string.cancel), ChatDialogClickListener.CHAT_CLOSE);
                    b_2 create = builder.create();
                    create.show();
                    // Buttons exist only after show(), so the all-caps change must follow it; -2
                    // is the negative and -1 the positive button.
                    create.d(-2).setAllCaps(false);
                    create.d(-1).setAllCaps(false);
                    return;
                }
                return;
            }
            return;
        }
        ChatFragment clearFragment = this.fragment;
        b_2.a_2 clearBuilder = new b_2.a_2(clearFragment.m1(), R.style.AlertDialogTheme);
        clearBuilder.a.k = true;
        clearBuilder.c(R.string.clear_history);
        String clearMessage = clearFragment.A0(R.string.confirm_clear_history);
        clearBuilder.a.f = clearMessage;
        // Type 1 makes the positive button clear the history, subject to the active-conversation
        // check.
        clearBuilder.b(clearFragment.A0(R.string.clear), new ConversationDialogClickListener(clearFragment, 1));
        clearBuilder.a(clearFragment.A0(R.string.cancel), UnauthUserClickListener.UNAUTH_DISMISS);
        b_2 clearDialog = clearBuilder.create();
        clearDialog.show();
        clearDialog.d(-2).setAllCaps(false);
        clearDialog.d(-1).setAllCaps(false);
    }
}
