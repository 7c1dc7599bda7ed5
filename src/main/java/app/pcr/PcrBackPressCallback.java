/*
 * Handles the system back press on the PCR submit screen using the view model's step: at step 1 it
 * pops the fragment, and at any other step it jumps straight to step 1 and rebinds the view.
 */
package app.pcr;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Back press callback that returns to the first step before leaving the screen.
 */
public final class PcrBackPressCallback extends OnBackPressedCallback {
    public final SubmitPCRFragment fragment;

    public PcrBackPressCallback(SubmitPCRFragment fragment) {
        // Passing true enables the callback from construction, so it takes back presses as soon as
        // it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        SubmitPCRFragment submitPCRFragment = this.fragment;
        PcrSubmitViewModel viewModel = submitPCRFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (viewModel.step == 1) {
            submitPCRFragment.popBackStackCurrent();
        } else {
            viewModel.step = 1;
            submitPCRFragment.bindViewState();
        }
    }
}
