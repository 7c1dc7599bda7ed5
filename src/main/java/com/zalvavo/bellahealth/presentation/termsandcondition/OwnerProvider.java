/*
 * Wraps a fragment as a Kotlin no-argument function returning that same fragment, and serves as
 * the owner producer for the view model lazy.
 */
package com.zalvavo.bellahealth.presentation.termsandcondition;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerProvider(Fragment fragment) {
        // Passes an arity of 0 to Lambda, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
