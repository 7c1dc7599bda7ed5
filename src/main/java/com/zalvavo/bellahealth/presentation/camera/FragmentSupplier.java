/*
 * Wraps one fragment as a zero-argument Kotlin function for lazy owner lookups; every invoke
 * returns the same stored fragment.
 */
package com.zalvavo.bellahealth.presentation.camera;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * A function that returns a [Fragment].
 */
public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return this.fragment;
    }

    public FragmentSupplier(Fragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
