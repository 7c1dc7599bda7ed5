/*
 * Zero-argument Kotlin function object that returns the fragment it was built with;
 * ViewModelStoreProvider calls it to find the store owner.
 */
package com.zalvavo.bellahealth.presentation.faq;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class OwnerFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public OwnerFragmentProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
