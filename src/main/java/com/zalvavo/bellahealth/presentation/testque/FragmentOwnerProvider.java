/*
 * Supplies the fragment it was built with as a zero-argument Kotlin function. OwnerStoreProvider
 * calls it as its owner producer to reach a view-model store.
 */
package com.zalvavo.bellahealth.presentation.testque;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentOwnerProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
