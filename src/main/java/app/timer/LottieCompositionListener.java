/*
 * Receives a loaded Lottie composition, sets it on the given view and starts playback. The kind
 * field picks a switch branch, but each branch does the same two steps on the same view and
 * differs only in the name used by its null check, so behaviour does not depend on kind.
 * LottieLoopAnimatorListener passes kind 2, and ToolTipAnimatorListener passes 3, which falls to
 * the default branch.
 */
package app.timer;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

public final class LottieCompositionListener implements LottieListener {
    /**
     * Any value other than 0, 1 or 2 selects the default branch.
     */
    public final int kind;
    public final LottieAnimationView lottieView;

    public LottieCompositionListener(LottieAnimationView lottieAnimationView, int i) {
        this.kind = i;
        this.lottieView = lottieAnimationView;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                LottieAnimationView lottieAnimationView = this.lottieView;
                LottieComposition composition = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(lottieAnimationView, "$lottieSuccess");
                Intrinsics.checkNotNullParameter(composition, "result");
                // Setting the composition first makes playAnimation start the newly loaded
                // animation rather than whatever the view held before.
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.playAnimation();
                return;
            // Case 1 and the default mirror case 0 exactly.
            case 1:
                LottieAnimationView lottieAnimationView2 = this.lottieView;
                LottieComposition composition2 = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(lottieAnimationView2, "$lottieCheckBoxAnim");
                Intrinsics.checkNotNullParameter(composition2, "result");
                lottieAnimationView2.setComposition(composition2);
                lottieAnimationView2.playAnimation();
                return;
            case 2:
                LottieAnimationView lottieAnimationView3 = this.lottieView;
                LottieComposition composition3 = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(lottieAnimationView3, "$lottieSuccess");
                Intrinsics.checkNotNullParameter(composition3, "result");
                lottieAnimationView3.setComposition(composition3);
                lottieAnimationView3.playAnimation();
                return;
            default:
                LottieAnimationView lottieAnimationView4 = this.lottieView;
                LottieComposition composition4 = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(lottieAnimationView4, "$lottieCheckBoxAnim");
                Intrinsics.checkNotNullParameter(composition4, "result");
                lottieAnimationView4.setComposition(composition4);
                lottieAnimationView4.playAnimation();
                return;
        }
    }
}
