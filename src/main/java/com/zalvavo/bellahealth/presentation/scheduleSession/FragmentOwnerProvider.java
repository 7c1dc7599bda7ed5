/*
 * Zero-argument function that returns the fragment passed to its constructor, serving as the owner
 * producer that a store provider resolves to a ViewModelStore.
 */
package com.zalvavo.bellahealth.presentation.scheduleSession;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {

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
