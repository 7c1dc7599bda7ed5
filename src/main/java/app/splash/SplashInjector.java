/*
 * Injection entry point; HiltBaseFragment casts its generated component to this type and calls it
 * once per fragment.
 */
package app.splash;

import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

public interface SplashInjector {
    void injectSplashFragment(SplashFragment splashFragment);
}
