/*
 * Voice bubble whose play state is driven from outside: VoicePlaybackListener calls
 * setPlayingState(true) and starts progressAnimator, VoiceFileReadyCallback stores duration and
 * shows it while idle, and stopPlayback or the end of playback return the bubble to idle through
 * setPlayingState(false). The AudioPlayer comes from the service locator's app components.
 * loadStatusView shows the file's load state with the voice download icon, and bindPreview records
 * what identifies a file not yet on the device.
 */
package app.chat.bubble;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bella.bellahealth.R;

import java.util.Locale;

import ams.store.Message2;
import app.events2.ServiceLocator;
import core.AppComponents;
import messaging.util.AudioPlayer;

/**
 * The user's voice message bubble: a play/stop button, the playback progress and the time left
 * (the whole length while idle), with the upload/download state of its file.
 */
public class ConsumerVoiceViewHolder extends ConsumerViewHolder {

    public final String conversationId;
    public final AudioPlayer audioPlayer;
    public ImageView playIcon;
    public ImageView statusView;
    public ProgressBar progressBar;
    public TextView timeView;
    /** Identifies the bubble in the log lines of its file state. */
    public final Object viewTag;
    public final FileStatusProcessor loadStatusView;
    public ValueAnimator progressAnimator;
    public boolean isPlaying;
    /** Length of the file in ms; -1 until read. */
    public int duration = -1;
    public String swiftPath;
    public long receivedTime;
    public String dialogId;

    public ConsumerVoiceViewHolder(View itemView, Message2.MessageType messageType, String conversationId) {
        super(itemView, messageType);
        this.conversationId = conversationId;
        // The cast requires the locator's components to be AppComponents; every holder reads the
        // player from that same field.
        this.audioPlayer = ((AppComponents) ServiceLocator.getInstance().components).audioPlayer;
        playIcon = itemView.findViewById(R.id.lpui_voice_play_pause_button);
        statusView = itemView.findViewById(R.id.lpui_message_status_image);
        progressBar = itemView.findViewById(R.id.lpui_voice_progress);
        timeView = itemView.findViewById(R.id.lpui_voice_time);
        viewTag = statusView;
        // The same three states as the picture bubble, with the voice download icon when not
        // started.
        loadStatusView = new FileStatusProcessor(itemView, messageType) {
            @Override
            public void onCompleted() {
                loadStatusView.resetProgress();
                loadStatusView.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNotStarted() {
                loadStatusView.resetProgress();
                loadStatusView.statusView.setVisibility(View.VISIBLE);
                loadStatusView.statusView.setImageResource(R.drawable.lpmessaging_ui_voice_download);
            }

            @Override
            public void onInProgress() {
                loadStatusView.statusView.setVisibility(View.VISIBLE);
                loadStatusView.startProgressBar();
            }
        };
    }

    /**
     * The file is not on the device yet: the bubble keeps what identifies it (where it is stored,
     * its row and dialog) and shows no play button until it is there.
     */
    public void bindPreview(String swiftPath, long receivedTime, long rowId, String dialogId) {
        this.swiftPath = swiftPath;
        this.receivedTime = receivedTime;
        // Here the caller supplies the selection id instead of bindState deriving it from the
        // timestamp.
        this.rowId = rowId;
        this.dialogId = dialogId;
        // INVISIBLE rather than GONE keeps the button's space until setPlayingState shows it
        // again.
        playIcon.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
    }

    /** Shows ms as m:ss in the time view. */
    public void showTime(int ms) {
        // Negative ms show 0:00; e.g. 75500 ms gives 75 s, shown as 1:15, with the part below a
        // second dropped.
        int seconds = Math.max(0, ms) / 1000;
        // Minutes are not capped at 59, so 3725000 ms shows 62:05.
        timeView.setText(String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Playing shows the stop icon; idle shows play, ends the progress animation and puts the
     * whole length back.
     */
    public void setPlayingState(boolean playing) {
        // VoiceFileReadyCallback checks isPlaying before it overwrites the countdown.
        isPlaying = playing;
        playIcon.setVisibility(View.VISIBLE);
        // Pause uses the platform's icon and play uses the app's own.
        playIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), playing ? android.R.drawable.ic_media_pause : R.drawable.lp_messaging_ui_ic_voice_play));
        if (!playing) {
            // Cancelling keeps ProgressUpdateListener from moving the bar after the reset below;
            // null marks that no animation is running.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
            progressBar.setProgress(0);
            // While the length is still -1 the time view keeps its text.
            if (duration >= 0) {
                showTime(duration);
            }
        }
    }

    /** The play button was pressed while this message played. */
    public void stopPlayback() {
        // The player is reset before the bubble goes idle, since setPlayingState alone never
        // touches the player.
        audioPlayer.reset();
        setPlayingState(false);
    }
}
