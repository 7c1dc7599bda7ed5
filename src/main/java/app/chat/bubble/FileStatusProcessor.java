/*
 * Maps a file message's transfer state, read from a Bundle of extras, onto the status icon of a
 * chat bubble. loadFromBundle stores the file fields first. It then takes the download path when a
 * full local file is known, or the upload path when only a preview exists or the message is a
 * consumer document or voice note. Each path turns the LoadState into a call to one of three
 * abstract hooks that subclasses fill in. Every method shares the status ImageView and item view
 * found in the constructor, and the animation helpers only start an animation when none is
 * running.
 */
package app.chat.bubble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ams.store.Message2;
import animation.AnimationUtil;
import com.bella.bellahealth.R;
import logging.Logger;
import transfer.FileTransferState;

/**
 * This class provides an abstraction layer from the viewholders
 * to check if the given message is already handled or still in loading state.
 * This class handles how to show the progress of the loading state.
 */
public abstract class FileStatusProcessor {

    /**
     * -1 means no row id; loadFromBundle keeps the current value when the bundle has none.
     */
    public long fileRowId = -1;
    public String localUrl;
    public String previewUrl;
    public String fileType;
    public ImageView statusView;
    public View view;
    public Message2.MessageType messageType;

    public FileStatusProcessor(View itemView, Message2.MessageType type) {
        view = itemView;
        // The layout must contain this id, because the log line below and every later method
        // dereference statusView without a null check.
        statusView = (ImageView) view.findViewById(R.id.lpui_message_status_image);
        messageType = type;

        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " ctor AmsConsumerFileViewHolder. holder hashcode: " + this.hashCode());
    }

    public void loadFromBundle(Bundle bundle) {
        fileRowId = bundle.getLong("EXTRA_FILE_ROW_ID", fileRowId);
        localUrl = bundle.getString("EXTRA_LOCAL_URL", null);
        previewUrl = bundle.getString("EXTRA_PREVIEW", null);
        fileType = bundle.getString("EXTRA_FILE_TYPE", null);


        // -1 is returned when the extra is absent, and the check below then skips all status
        // handling.
        int intAmsLoadState = bundle.getInt("EXTRA_LOAD_STATUS", -1);
        if (intAmsLoadState > -1) { // Check the load state has been set

            // The int is an ordinal into LoadState.values(), e.g. 0 selects the first declared
            // state; a value past the last ordinal throws.
            FileTransferState.LoadState loadState = FileTransferState.LoadState.values()[intAmsLoadState];

            // A local file, or the flag saying the full image exists, makes the state read as a
            // download. This branch wins even when a preview is also set.
            if (!TextUtils.isEmpty(localUrl) || bundle.getBoolean("EXTRA_FULL_IMAGE_EXISTS", false)) {
                applyDownloadStatus(loadState);
            } else if (!TextUtils.isEmpty(previewUrl) || bundle.getBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", false) || messageType == Message2.MessageType.CONSUMER_DOCUMENT || messageType == Message2.MessageType.CONSUMER_VOICE) {
                applyUploadStatus(loadState);
            }
        }
    }

    /**
     * Upload flow: NOT_STARTED and PREVIEW_ERROR both show the not-started state, the four active
     * states show progress, and COMPLETED shows done. A state with no case changes nothing.
     */
    public void applyUploadStatus(FileTransferState.LoadState loadState) {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " applyLoadStatusForUploadFlow " + loadState);
        switch (loadState) {
            case NOT_STARTED:
            case PREVIEW_ERROR:
                onNotStarted();
                break;
            case PROCESSING:
            case REQUESTING_URL:
            case UPLOADING:
            case DOWNLOADING:
                onInProgress();
                break;
            case COMPLETED:
                onCompleted();
                break;
            case FAILED:
                // The running animation is cleared first so the error icon can replace it. Voice
                // messages get a download icon instead of the image error icon, and they hide the
                // play/pause button that resetProgress has just shown.
                resetProgress();
                statusView.setVisibility(View.VISIBLE);
                statusView
                        .setImageResource(messageType == Message2.MessageType.CONSUMER_VOICE ? R.drawable.lpmessaging_ui_voice_download : R.drawable.lpmessaging_ui_image_error_download);
                if (messageType == Message2.MessageType.CONSUMER_VOICE) {
                    view.findViewById(R.id.lpui_voice_play_pause_button).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Download flow: the status icon is hidden up front. NOT_STARTED is then handled like
     * COMPLETED, and FAILED only stops the animation, leaving the icon hidden.
     */
    public void applyDownloadStatus(FileTransferState.LoadState loadState) {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " applyLoadStatusForUploadFlow " + loadState);
        statusView.setVisibility(View.INVISIBLE);
        // based on the Download state, update the UI for view
        switch (loadState) {
            case NOT_STARTED:
            case COMPLETED:
                onCompleted();
                break;
            case PROCESSING:
            case REQUESTING_URL:
            case UPLOADING:
            case DOWNLOADING:
                onInProgress();
                break;
            case FAILED:
                resetProgress();
                break;
        }
    }

    public abstract void onCompleted();

    public abstract void onNotStarted();

    public abstract void onInProgress();

    /**
     * The getAnimation() guard stops repeated binds from restarting a pulse that is already
     * running. The icon is swapped only when a new pulse starts.
     */
    public void startFailedAnimation() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " startFailedAnimation mFileStatusView.getAnimation() = " + statusView.getAnimation());
        if (statusView.getAnimation() == null) {
            Animation pulse = AnimationUtils.loadAnimation(statusView.getContext(), R.anim.lpmessaging_ui__voice_right_left_bounce);
            statusView.setImageResource(R.drawable.lpmessaging_ui_voice_download);
            statusView.startAnimation(pulse);
        }
    }

    public void startProgressBar() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());
        // The same guard applies: any animation already on the view, of any kind, keeps the
        // progress bar from starting.
        if (statusView.getAnimation() == null) {
            AnimationUtil.startProgress(statusView, R.drawable.lpmessaging_ui_voice_progress_bar);
        }
    }

    /**
     * Stops any running animation and, for voice messages, shows the play/pause button again. It
     * leaves the status icon's visibility alone, so callers set it afterwards.
     */
    public void resetProgress() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", statusView.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());
        if (statusView.getAnimation() != null) {
            statusView.clearAnimation();
        }
        if (messageType == Message2.MessageType.CONSUMER_VOICE) {
            view.findViewById(R.id.lpui_voice_play_pause_button).setVisibility(View.VISIBLE);
        }
    }
}
