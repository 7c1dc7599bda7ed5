/*
 * Supplies, each time it is invoked, the default ViewModel factory of the activity hosting the
 * given fragment. requireActivity throws if the fragment is not attached.
 */
package com.zalvavo.bellahealth.presentation.scanqr;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ActivityFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
