package app.onboarding;

import androidx.activity.OnBackPressedCallback;

import in.a_2;

import zm.n_2;

// invokes the given function on back press
public final class InvokeBackCallback extends OnBackPressedCallback {
    public final a_2<n_2> onBack;

    public InvokeBackCallback(a_2<n_2> result) {
        super(true);
        this.onBack = result;
    }
    @Override
    public void handleOnBackPressed() {
        onBack.invoke();
    }
}
