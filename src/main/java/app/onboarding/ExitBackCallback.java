package app.onboarding;

import androidx.activity.OnBackPressedCallback;


// pops the current back stack entry on back press
public final class ExitBackCallback extends OnBackPressedCallback {
    public final BaseFlowFragment<?> navController;

    public ExitBackCallback(BaseFlowFragment<?> controller) {
        super(true);
        this.navController = controller;
    }
    @Override
    public void handleOnBackPressed() {
        navController.popBackStackCurrent();
    }
}
