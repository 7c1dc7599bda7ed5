/*
 * Base for the welcome session status screen that handles Hilt injection. It caches a component
 * context wrapping the host context, injects once through WelcomeSessionStatusInjector when
 * attached, and returns wrapped contexts from getContext and the layout inflater. On an Activity
 * attach it first checks that any existing wrapper belongs to that activity.
 */
package welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.onboarding.BaseFlowFragment;

import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class SessionStatusFragmentBase<T extends androidx.viewbinding.ViewBinding> extends BaseFlowFragment<T> {
    public ContextWrapper componentContext;
    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        if (!this.injected) {
            // Setting the flag first keeps injection to one run across both onAttach overloads; a
            // subclass other than WelcomeSessionStatusScreen fails the cast.
            this.injected = true;
            ((WelcomeSessionStatusInjector) generatedComponent()).injectSessionStatusScreen((WelcomeSessionStatusScreen) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean z = true;
        // An existing wrapper from another activity fails checkState with IllegalStateException;
        // no wrapper yet passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            z = false;
        }
        dagger.hilt.internal.Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    public final void initContextWrapper() {
        if (this.componentContext == null) {
            // Built from the plain host context on first need and never replaced here, so later
            // calls reuse it.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
}
