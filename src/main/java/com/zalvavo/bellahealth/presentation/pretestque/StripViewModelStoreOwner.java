/*
 * Zero-argument function passed to createViewModelLazy as the store producer for StripViewModel.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.onboarding.ViewModelUtils;

public final class StripViewModelStoreOwner extends Lambda implements Function0 {

    public final Fragment fragment;

    /**
     * Runs only on first access to the lazy view model, and returns whatever
     * ViewModelUtils.getViewModel gives for this fragment and the label string.
     */
    @Override
    public Object invoke() {
        return ViewModelUtils.getViewModel(this.fragment, "requireActivity().viewModelStore");
    }

    public StripViewModelStoreOwner(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
