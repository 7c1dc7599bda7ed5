/*
 * Captures fragment and bundle when built so the navigation can be handed off and run later; run
 * makes one navigateWithBundle call with that same Bundle instance.
 */
package core;

import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

/**
 * Opens the welcome menu from the welcome screen with the given arguments (which menu entries to
 * hide); run on the UI thread.
 */
public final class WelcomeRunnable implements Runnable {
    public final WelcomeFragment fragment;
    public final Bundle bundle;

    public WelcomeRunnable(WelcomeFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        fragment.navigateWithBundle(R.id.welcomeMenuFragment, bundle);
    }
}
