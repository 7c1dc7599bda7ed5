/*
 * Animator update hook that sets the text size of the PIN field's animated text paint from each
 * float value and then redraws the field.
 */
package app.views.listener;

import android.animation.ValueAnimator;

import com.zalvavo.bellahealth.views.PinEntryEditText;

public class PinTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinEntryEditText field;

    public PinTextSizeListener(PinEntryEditText pinEntryEditText) {
        this.field = pinEntryEditText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must emit Float values; any other type makes this cast fail.
        this.field.animatedTextPaint.setTextSize(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.field.invalidate();
    }
}
