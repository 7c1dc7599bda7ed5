/*
 * Hook that the generated component implements to inject a ChatFragment.
 */
package chat.ui;

import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

public interface FragmentInjector {
    void inject(ChatFragment chatFragment);
}
