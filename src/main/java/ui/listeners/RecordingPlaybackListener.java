/*
 * Puts the message input's playback progress back to the start when a MediaPlayer finishes.
 */
package ui.listeners;

import android.media.MediaPlayer;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

/**
 * Told when the play-back of the recording being composed ends: the input's progress returns to
 * the start.
 */
public final class RecordingPlaybackListener implements MediaPlayer.OnCompletionListener {
    public final AmsEnterMessage enterMessage;

    public RecordingPlaybackListener(AmsEnterMessage enterMessage) {
        this.enterMessage = enterMessage;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The same listener serves every play of the recording, so each completion resets the
        // progress to 0 again.
        enterMessage.b0.setProgress(0);
    }
}
