/*
 * Bridges the player's start and stop events to one ConsumerVoiceViewHolder. Start switches the
 * holder to playing and builds a linear animator from 0 to the length in ms, stored on the holder
 * so setPlayingState(false) can cancel it; stop only calls setPlayingState(false).
 */
package app.chat.bubble;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.chat.animation.ProgressUpdateListener;

/**
 * Hears the playback of one voice message and shows it on the holder of that message: the
 * progress runs while it plays, and the bubble returns to idle when it ends.
 */
public class VoicePlaybackListener {
    public final ConsumerVoiceViewHolder holder;

    public VoicePlaybackListener(ConsumerVoiceViewHolder holder) {
        this.holder = holder;
    }

    /** The file started; duration is its length in ms. */
    public void onPlaybackStarted(int duration) {
        holder.setPlayingState(true);
        holder.audioPlayer.progressHandler.attach(holder);
        // Max and animator range are the same, so the bar is full when the animation ends; e.g.
        // 30000 ms runs 0 to 30000 over 30 s.
        holder.progressBar.setMax(duration);
        holder.progressAnimator = ValueAnimator.ofInt(0, duration);
        holder.progressAnimator.setDuration(duration);
        // Linear keeps the bar proportional to elapsed time, where the default interpolator would
        // speed up and slow down.
        holder.progressAnimator.setInterpolator(new LinearInterpolator());
        holder.progressAnimator.addUpdateListener(new ProgressUpdateListener(holder));
        holder.progressAnimator.start();
    }

    /** The file ended or was stopped. */
    public void onPlaybackStopped() {
        holder.setPlayingState(false);
    }
}
