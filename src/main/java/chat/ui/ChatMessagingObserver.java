/*
 * Watches chat messaging settings and shows the fragment's message dialog with the settings' title
 * when messaging is turned off.
 */
package chat.ui;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import java.util.Objects;

public final class ChatMessagingObserver<T> implements Observer {
    public final ChatFragment fragment;

    public ChatMessagingObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only an explicit Boolean.FALSE opens the dialog; a null flag or TRUE leaves the screen
        // alone, as does a null update.
        if (obj != null && Objects.equals(((ChatMessaging) obj).getEnableMessaging(), Boolean.FALSE)) {
            ChatFragment chatFragment = this.fragment;
            String title = ((ChatMessaging) obj).getTitle();
            chatFragment.showMessageDialog(title);
        }
    }
}
