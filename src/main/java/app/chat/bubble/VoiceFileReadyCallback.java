/*
 * Callback holding one voice holder; it saves a length that was read and updates the time view
 * only while that holder is not playing.
 */
package app.chat.bubble;

/**
 * Receives the length of a voice message's file and shows it on the bubble.
 */
public class VoiceFileReadyCallback {
    public final ConsumerVoiceViewHolder holder;

    public VoiceFileReadyCallback(ConsumerVoiceViewHolder holder) {
        this.holder = holder;
    }

    /** duration is in ms; -1 when the file could not be read, which leaves the bubble as it is. */
    public void onDurationReady(int duration) {
        if (duration < 0) {
            return;
        }
        // Saved even while playing, so setPlayingState(false) can show it when playback ends.
        holder.duration = duration;
        // A holder playing this file keeps counting down; an idle one shows the whole length.
        if (!holder.isPlaying) {
            holder.showTime(duration);
        }
    }
}
