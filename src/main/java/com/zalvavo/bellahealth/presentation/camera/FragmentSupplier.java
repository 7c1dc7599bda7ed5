package com.zalvavo.bellahealth.presentation.camera;

import androidx.fragment.app.Fragment;

import app.function.Function0;

import jn.i_2;

/**
 * A function that returns a [Fragment].
 */
public final class FragmentSupplier extends i_2 implements Function0<Fragment> {
    /**
     * Returned unchanged on every invoke, so lookups always target this fragment.
     */
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return this.fragment;
    }

    public FragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
