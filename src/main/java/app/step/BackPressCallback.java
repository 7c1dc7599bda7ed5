/*
 * Back-button handler, enabled from construction by super(true), that moves the step fragment to
 * its previous step instead of the default back behaviour.
 */
package app.step;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final StepFragment fragment;

    public BackPressCallback(StepFragment stepFragment) {
        super(true);
        this.fragment = stepFragment;
    }

    @Override
    public void handleOnBackPressed() {
        this.fragment.goToPreviousStep();
    }
}
