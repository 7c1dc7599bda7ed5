/*
 * Passes each frame of a ValueAnimator to one of three views. The constructor used sets kind and
 * stores the matching target. onAnimationUpdate then casts the target back by kind, so the two
 * must always agree.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import app.chat.bubble.ConsumerVoiceViewHolder;
import app.chat.bubble.ScheduleSessionObserver2;

/**
 * Pushes each animated value to the target picked by {@code kind}: a time bar's scrubber or a
 * progress bar.
 */
public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {

        switch(this.kind) {
            case 0: {
                // Kind 0 expects Float animated values, and kinds 1 and 2 expect Integer values.
                // Any other type throws ClassCastException.
                final DefaultTimeBar timeBar = (DefaultTimeBar) this.target;
                timeBar.V = (Float) animation.getAnimatedValue();
                // Stores the value in the time bar and then invalidates it, so the scrubber
                // redraws at the new position.
                timeBar.invalidate(timeBar.r);
                break;
            }
            case 1:
                ((ConsumerVoiceViewHolder)this.target).progressBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                break;
            // Any kind other than 0 or 1 is treated as the schedule session observer.
            default:
                ((ScheduleSessionObserver2)this.target).viewHolder.progressBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                break;
        }

    }

    public ProgressAnimationListener(final DefaultTimeBar timeBar) {
        this.kind = 0;
        this.target = timeBar;
    }

    public ProgressAnimationListener(final ConsumerVoiceViewHolder consumerViewHolder) {

        this.kind = 1;
        this.target = consumerViewHolder;


    }

    public ProgressAnimationListener(final ScheduleSessionObserver2 scheduleSessionObserver) {
        this.kind = 2;
        this.target = scheduleSessionObserver;

    }

    /**
     * 0 for a time bar, 1 for a consumer voice view holder, and 2 for a schedule session observer,
     * set only by the constructors.
     */
    public final int kind;
}
