/*
 * Returns the host activity's default view-model factory on each call and serves as the factory
 * producer for TestStepViewModel. requireActivity throws IllegalStateException if the fragment is
 * not attached.
 */
package com.zalvavo.bellahealth.presentation.testque;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TestStepFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public TestStepFactoryProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
