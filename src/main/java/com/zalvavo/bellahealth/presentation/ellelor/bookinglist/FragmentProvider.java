/*
 * Returns the fragment it was built with on every call; BookingListFragment uses it as the owner
 * producer whose ViewModelStore holds the view model.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment $fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.$fragment;
    }
}
