/*
 * Applies each animation frame to views of one AmsEnterMessage. The type chosen at construction
 * decides whether a frame drives the recording progress and timer text or the mic tint.
 */
package ui.listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import app.maps.HashTimeUtils;

/**
 * Animation listener for voice recording: type 0 updates the recording progress and time,
 * any other type fades the mic color filter
 */
public final class VoiceRecordingAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final AmsEnterMessage enterMessage;

    public VoiceRecordingAnimator(AmsEnterMessage enterMessage, int type) {
        this.type = type;
        this.enterMessage = enterMessage;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                // Type 0 needs an animator producing Integer values, or this cast throws
                // ClassCastException. The time text comes from the animator's current play time,
                // not from the animated value.
                amsEnterMessage.b0.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                amsEnterMessage.d0.setText(HashTimeUtils.formatDuration(valueAnimator.getCurrentPlayTime()));
                return;
            default:
                AmsEnterMessage micMessage = this.enterMessage;
                // With no j0, the frame is ignored.
                if (micMessage.j0 != null) {
                    int color = micMessage.getResources().getColor(android.R.color.holo_red_light);
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    // Only the alpha is scaled by the animated fraction. For example, an alpha of
                    // 255 at 0.5 gives round(127.5) = 128, with red, green and blue unchanged.
                    micMessage.j0.setColorFilter(Color.argb(Math.round(Color.alpha(color) * floatValue), Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_IN);
                    // At exactly 0 the filter is removed instead of being left fully transparent.
                    if (floatValue == 0.0d) {
                        micMessage.j0.setColorFilter(null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
