/*
 * Base chat fragment that wires in Hilt dependency injection. On attach it builds a component
 * context wrapper and injects the fragment once. getContext and the layout inflater then go
 * through that wrapper, so views and lookups use the component-aware context.
 */
package chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.onboarding.BaseFlowFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

public abstract class InjectableChatFragment<T extends ViewBinding> extends BaseFlowFragment<T> {
    public boolean injected = false;
    public ContextWrapper contextWrapper;

    /**
     * The wrapper is created only on the first call and reused after that; it is built from the
     * base fragment context.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each inflater call wraps the parent inflater anew, instead of reusing the stored context
        // wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Injects the fragment's dependencies only once
    @Override
    public void injectIfNeeded() {
        // The flag is set before the inject call, so a second attach never injects again.
        // Injection casts this fragment to ChatFragment, so only that subclass can be injected.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((ChatFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity, otherwise
        // checkState throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
    public Context getContext() {
        // null is returned only when the fragment has no base context and no wrapper was ever
        // made; otherwise the wrapper is returned, built on demand.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
