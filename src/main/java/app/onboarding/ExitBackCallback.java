package app.onboarding;

import androidx.activity.OnBackPressedCallback;

import k2.a_2;

// pops the current back stack entry on back press
public final class ExitBackCallback extends OnBackPressedCallback {
    public final BaseFlowFragment<a_2> navController;

    public ExitBackCallback(BaseFlowFragment<a_2> controller) {
        super(true);
        this.navController = controller;
    }
    @Override
    public void handleOnBackPressed() {
        navController.popBackStackCurrent();
    }
}
