/*
 * Animator update hook that stores each animated float in the PIN field's per-character animation
 * array at a fixed index and then redraws the field.
 */
package app.views.listener;

import android.animation.ValueAnimator;

import com.zalvavo.bellahealth.views.PinEntryEditText;

public class PinIndexColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final PinEntryEditText text;

    public PinIndexColorListener(PinEntryEditText pinEntryEditText, int i) {
        this.text = pinEntryEditText;
        // This must be a valid position in charAnimationValues, or every update throws
        // ArrayIndexOutOfBoundsException.
        this.index = i;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float f = (Float) valueAnimator.getAnimatedValue();
        this.text.charAnimationValues[this.index] = f;
        // Requests a redraw so that the newly stored value is shown.
        this.text.invalidate();
    }
}
