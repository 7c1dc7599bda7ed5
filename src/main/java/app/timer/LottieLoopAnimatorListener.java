/*
 * When a Lottie animation ends, optionally follows it with the looping success animation, loaded
 * from assets and played on the same view through LottieCompositionListener.
 */
package app.timer;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import com.airbnb.lottie.LottieTask;
import kotlin.jvm.internal.Intrinsics;

public final class LottieLoopAnimatorListener implements Animator.AnimatorListener {
    public final boolean enabled;
    public final LottieAnimationView lottieView;

    public LottieLoopAnimatorListener(boolean z, LottieAnimationView lottieAnimationView) {
        this.enabled = z;
        this.lottieView = lottieAnimationView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        Boolean valueOf = Boolean.valueOf(this.enabled);
        valueOf.toString();
        // Both literal comparisons are between different strings, so the first part is always true
        // and the gate depends only on enabled.
        if ((Intrinsics.areEqual("northwind", "qVue") ? false : !Intrinsics.areEqual("northwind", "qVueInternal")) && this.enabled) {
            LottieAnimationView lottieAnimationView = this.lottieView;
            // The image folder is set before loading so the composition's image assets resolve
            // from success-loop; loading is asynchronous and the listener plays it when ready.
            lottieAnimationView.setImageAssetsFolder("success-loop");
            LottieTask task = LottieCompositionFactory.fromAsset(lottieAnimationView.getContext(), "success-loop/data.json");
            Intrinsics.checkNotNullExpressionValue(task, "fromAsset(\n            l\u2026OOP_CONFIG_FILE\n        )");
            task.addListener(new LottieCompositionListener(lottieAnimationView, 2));
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
