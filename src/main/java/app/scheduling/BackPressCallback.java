/*
 * Back-press handler for the scheduling screen: each back press pops the fragment's current
 * back-stack entry through its flow-fragment method, replacing the default back action.
 */
package app.scheduling;

import androidx.activity.OnBackPressedCallback;

import app.onboarding.BaseFlowFragment;

import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final SchedulingFragment fragment;

    @Override
    public void handleOnBackPressed() {
        BaseFlowFragment baseFlowFragment = this.fragment;
        int i = SchedulingFragment.DEFAULT_FLAG;
        baseFlowFragment.popBackStackCurrent();
    }

    public BackPressCallback(SchedulingFragment schedulingFragment) {
        // Passing true creates the callback already enabled, so it takes back presses as soon as
        // it is added to a dispatcher.
        super(true);
        this.fragment = schedulingFragment;
    }
}
