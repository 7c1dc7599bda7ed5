package app.onboarding;

import app.proctor.ProctorResultData;

import com.bella.bellahealth.R;

import in.l_2;

import jn.i_2;

import k2.a_2;

import zm.n_2;

// pops the back stack back to the splash fragment
public final class NavigateToSplash extends i_2 implements l_2 {
    public final BaseFlowFragment<a_2> navController;

    public NavigateToSplash(BaseFlowFragment<a_2> baseFlowFragment) {
        super(1);
        this.navController = baseFlowFragment;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ProctorResultData) obj, "it");
        navController.popBackStackTo(R.id.splash_fragment, false);
        return n_2.a;
    }
}
