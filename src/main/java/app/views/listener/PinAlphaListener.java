/*
 * Animator update hook that copies each animated integer into the alpha of the PIN field's
 * animated text paint.
 */
package app.views.listener;

import android.animation.ValueAnimator;

import com.zalvavo.bellahealth.views.PinEntryEditText;

public class PinAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinEntryEditText field;

    public PinAlphaListener(PinEntryEditText pinEntryEditText) {
        this.field = pinEntryEditText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws; unlike the other hooks,
        // this one does not invalidate the field.
        this.field.animatedTextPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
    }
}
