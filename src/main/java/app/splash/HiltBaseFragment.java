/*
 * Hilt plumbing for the splash fragment. It lazily wraps the fragment's context with
 * FragmentComponentManager, hands that wrapped context out from getContext and the layout
 * inflater, and triggers member injection once on attach. Both onAttach overloads build the
 * wrapper before injecting, so injection always sees a ready context.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.onboarding.BaseFlowFragment;

import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that wraps the context for Hilt and injects the SplashFragment.
 */
public abstract class HiltBaseFragment<T extends ViewBinding> extends BaseFlowFragment<T> {
    /**
     * Created on first need from the base context and reused afterwards; it stays null until the
     * fragment has a context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Guards injectIfNeeded so members are injected at most once per instance.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);

        // Views inflated through this inflater get the wrapped context rather than the plain one.
        Context context = FragmentComponentManager.createContextWrapper(layoutInflater, this);
        return LayoutInflater.from(context);
    }

    /**
     * The cast requires this fragment to be a SplashFragment; any other subclass fails with
     * ClassCastException.
     */
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((SplashInjector) generatedComponent()).injectSplashFragment((SplashFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Attaching again to an activity other than the one the existing wrapper was made for
        // fails the state check.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Not attached, or already detached: there is no base context to wrap.
        if (super.getContext() == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }
}
