/*
 * Entry point that SessionStatusFragmentBase casts its generated component to when injecting the
 * screen.
 */
package welcome;

import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;

public interface WelcomeSessionStatusInjector {
    void injectSessionStatusScreen(WelcomeSessionStatusScreen welcomeSessionStatusScreen);
}
