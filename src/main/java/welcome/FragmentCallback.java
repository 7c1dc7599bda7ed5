/*
 * Single-method callback that hands a WelcomeNegativeResultFragment to its implementer.
 */
package welcome;

import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;

public interface FragmentCallback {
    void attach(WelcomeNegativeResultFragment welcomeNegativeResultFragment);
}
