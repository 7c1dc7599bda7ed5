/*
 * Back-press callback, created enabled, that runs the stored function on every back press while it
 * stays enabled.
 */
package app.onboarding;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// invokes the given function on back press
public final class InvokeBackCallback extends OnBackPressedCallback {
    public final Function0<Unit> onBack;

    public InvokeBackCallback(Function0<Unit> result) {
        super(true);
        this.onBack = result;
    }
    @Override
    public void handleOnBackPressed() {
        onBack.invoke();
    }
}
