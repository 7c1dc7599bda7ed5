/*
 * Animator listener for a circular progress view. When the animation ends, it reports the target
 * progress to the view's action callback. Start, repeat and cancel events are ignored.
 */
package app.views.listener;

import android.animation.Animator;

import com.zalvavo.bellahealth.views.CircularProgressView;

public final class ProgressAnimationListener implements Animator.AnimatorListener {
    /**
     * The progress value being animated to; it is captured at construction and reported unchanged
     * when the animation ends.
     */
    public final float $newProgress;
    public final CircularProgressView this$0;

    public ProgressAnimationListener(CircularProgressView circularProgressView, float f) {
        this.this$0 = circularProgressView;
        this.$newProgress = f;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        CircularProgressView.ActionCallback actionCallback = this.this$0.getActionCallback();
        // A view with no callback set simply finishes the animation without reporting anything.
        if (actionCallback != null) {
            float f = this.$newProgress;
            actionCallback.onProgressAnimationEnd(f);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
