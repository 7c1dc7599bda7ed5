package app.onboarding;

import androidx.fragment.app.n_2;
import androidx.lifecycle.h0_2;

// reads the value from the fragment's activity and checks it is not null
public final class ViewModelUtils {
    public static h0_2 getViewModel(n_2 baseFlowFragment, String str) {
        h0_2 e = baseFlowFragment.k1().E();
        // Fails with the given message when the activity returns null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e, str);
        return e;
    }
}
