/*
 * Declares one callback that receives a WelcomePositiveResultFragment to bind to.
 */
package welcome;

import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;

public interface FragmentCallback2 {
    void bindFragment(WelcomePositiveResultFragment fragment);
}
