/*
 * Returns, on each invoke, whatever ViewModelUtils.getViewModel gives for the held fragment and
 * label string. ScanQRFragment uses it as the store producer for its shared step view model.
 */
package com.zalvavo.bellahealth.presentation.scanqr;

import androidx.fragment.app.Fragment;

import app.onboarding.ViewModelUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return ViewModelUtils.getViewModel(this.fragment, "requireActivity().viewModelStore");
    }

    public ActivityOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
