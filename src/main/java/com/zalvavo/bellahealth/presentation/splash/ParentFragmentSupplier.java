/*
 * A zero-argument function object that returns the fragment it was built with. SplashFragment
 * passes itself in, so ViewModelStoreSupplier can later read that fragment's view-model store.
 */
package com.zalvavo.bellahealth.presentation.splash;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ParentFragmentSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ParentFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
