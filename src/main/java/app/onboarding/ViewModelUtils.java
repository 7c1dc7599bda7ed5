package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

// reads the value from the fragment's activity and checks it is not null
public final class ViewModelUtils {
    public static ViewModelStore getViewModel(Fragment baseFlowFragment, String str) {
        ViewModelStore e = baseFlowFragment.requireActivity().getViewModelStore();
        // Fails with the given message when the activity returns null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e, str);
        return e;
    }
}
