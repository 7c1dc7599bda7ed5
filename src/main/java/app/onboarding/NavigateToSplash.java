/*
 * One-argument function that requires a non-null argument and otherwise ignores it. It asks the
 * fragment to pop its back stack to the splash fragment id, passing false as the second argument,
 * and returns Unit.
 */
package app.onboarding;


import com.bella.bellahealth.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;


import kotlin.Unit;

// pops the back stack back to the splash fragment
public final class NavigateToSplash extends Lambda implements Function1 {
    public final BaseFlowFragment<?> navController;

    public NavigateToSplash(BaseFlowFragment<?> baseFlowFragment) {
        super(1);
        this.navController = baseFlowFragment;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "it");
        navController.popBackStackTo(R.id.splash_fragment, false);
        return Unit.INSTANCE;
    }
}
