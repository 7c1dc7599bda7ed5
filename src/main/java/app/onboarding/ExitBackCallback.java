package app.onboarding;

import androidx.activity.OnBackPressedCallback;

import androidx.viewbinding.ViewBinding;

// pops the current back stack entry on back press
public final class ExitBackCallback extends OnBackPressedCallback {
    public final BaseFlowFragment<ViewBinding> navController;

    public ExitBackCallback(BaseFlowFragment<ViewBinding> controller) {
        super(true);
        this.navController = controller;
    }
    @Override
    public void handleOnBackPressed() {
        navController.popBackStackCurrent();
    }
}
