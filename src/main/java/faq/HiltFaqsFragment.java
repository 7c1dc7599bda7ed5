/*
 * Base fragment that gives FAQ screens a Hilt context and one-time injection. On attach it creates
 * a component context wrapper, checks that re-attachment keeps the same activity, and injects once
 * through FaqsFragmentInjector. getContext and the layout inflater both go through that wrapper.
 */
package faq;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.onboarding.BaseFlowFragment;

import com.zalvavo.bellahealth.presentation.faq.FaqsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFaqsFragment<VB extends ViewBinding> extends BaseFlowFragment<VB> {
    public boolean injected = false;
    /**
     * Wrapped context, created on first need and kept afterwards.
     */
    public ContextWrapper swipe;

    public final void initContextWrapper() {
        if (this.swipe == null) {
            this.swipe = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void injectIfNeeded() {
        // The flag makes injection run once, even though both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((FaqsFragmentInjector) generatedComponent()).afterTextChanged((FaqsFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.swipe;
        // A wrapper from an earlier attach to another activity makes checkState throw
        // IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Returns null only before any attach; afterwards the wrapper is returned.
        if (super.getContext() == null && this.swipe == null) {
            return null;
        }
        initContextWrapper();
        return this.swipe;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is rebuilt on a wrapper bound to this fragment, so views inflated from it
        // use the Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
