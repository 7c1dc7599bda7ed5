/*
 * Animator listener that copies each animated int into the voice holder's progress bar.
 */
package app.chat.animation;

import android.animation.ValueAnimator;

import app.chat.bubble.ConsumerVoiceViewHolder;

/**
 * Moves the progress bar of a playing voice message with its animator (values in ms).
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConsumerVoiceViewHolder holder;

    public ProgressUpdateListener(ConsumerVoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator such as ValueAnimator.ofInt, and the bar's max must use
        // the same ms scale, which VoicePlaybackListener sets.
        holder.progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
