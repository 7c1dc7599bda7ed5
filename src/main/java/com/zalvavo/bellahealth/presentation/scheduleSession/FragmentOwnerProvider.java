package com.zalvavo.bellahealth.presentation.scheduleSession;

import androidx.fragment.app.Fragment;

import functions.Function0;

import runtime.LambdaBase;

/**
 * Supplies this fragment as the ViewModelStoreOwner for the booking list view model lazy.
 */
public final class FragmentOwnerProvider extends LambdaBase implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
