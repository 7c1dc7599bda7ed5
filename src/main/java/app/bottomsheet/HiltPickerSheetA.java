/*
 * Wraps the sheet's context and inflater so that Hilt can reach this fragment's component.
 * generatedComponent creates one FragmentComponentManager lazily and shares it. Both onAttach
 * overloads set up the context wrapper and then call injectIfNeeded, which casts the component to
 * SheetInjector.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base of BookingListSheet: builds the fragment component, injects the sheet once on attach and
 * hands out Hilt's view model factory. Only BookingListSheet may extend it.
 */
public abstract class HiltPickerSheetA extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Volatile, so the unsynchronized first null check in generatedComponent sees a manager that
     * another thread has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking takes the lock only while no manager exists. The second check
        // keeps two racing threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Reads super.getContext(), because this class's getContext override would call back
            // into this method.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectIfNeeded() {
        // Set before injecting, so the two onAttach paths together inject at most once.
        if (!this.injected) {
            // The injection call casts this to BookingListSheet, which throws ClassCastException
            // for any other subclass.
            this.injected = true;
            ((SheetInjector) this.generatedComponent()).injectSettingsScreen((BookingListSheet) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity. Reattaching to
        // a different one fails the check below with IllegalStateException.
        boolean sameActivity = this.contextWrapper == null
                || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before the first attach there is neither a host context nor a wrapper, so null is
        // returned. Once the wrapper exists it is returned, even if the host context has since
        // gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }
}
