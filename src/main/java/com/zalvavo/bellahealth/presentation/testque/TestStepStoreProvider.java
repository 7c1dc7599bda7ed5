/*
 * Produces the store for TestStepViewModel by passing the fragment and a fixed text to
 * ViewModelUtils.getViewModel. It runs only when the lazy in TestVideoFragment is first read.
 */
package com.zalvavo.bellahealth.presentation.testque;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.onboarding.ViewModelUtils;

public final class TestStepStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public TestStepStoreProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return ViewModelUtils.getViewModel(fragment, "requireActivity().viewModelStore");
    }
}
