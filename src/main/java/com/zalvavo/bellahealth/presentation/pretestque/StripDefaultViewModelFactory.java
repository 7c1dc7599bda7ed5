/*
 * Zero-argument Kotlin function that returns the hosting activity's default
 * ViewModelProvider.Factory for the lazily created StripViewModel. requireActivity throws
 * IllegalStateException if the fragment is detached when it runs.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StripDefaultViewModelFactory extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public StripDefaultViewModelFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
