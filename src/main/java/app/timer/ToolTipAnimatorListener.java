/*
 * When a Lottie animation ends, starts the tool-tip animation on the same view unless shared
 * preferences record that the bottom sheet has already been opened.
 */
package app.timer;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import com.airbnb.lottie.LottieTask;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class ToolTipAnimatorListener implements Animator.AnimatorListener {
    public final LottieAnimationView lottieView;

    public ToolTipAnimatorListener(LottieAnimationView lottieAnimationView) {
        this.lottieView = lottieAnimationView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The flag is read at each animation end, so once it becomes true, later ends load
        // nothing.
        if (!PreferenceStore.SharedPrefs.getBoolean("HAS_BOTTOMSHEET_OPENED")) {
            LottieAnimationView lottieAnimationView = this.lottieView;
            lottieAnimationView.setImageAssetsFolder("tool-tip");
            LottieTask task = LottieCompositionFactory.fromAsset(lottieAnimationView.getContext(), "tool-tip/data.json");
            Intrinsics.checkNotNullExpressionValue(task, "fromAsset(\n            l\u2026OOP_CONFIG_FILE\n        )");
            // Kind 3 selects LottieCompositionListener's default branch, which sets the
            // composition and plays it.
            task.addListener(new LottieCompositionListener(lottieAnimationView, 3));
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
