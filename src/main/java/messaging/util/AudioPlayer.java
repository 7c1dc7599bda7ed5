/*
 * Keeps at most one MediaPlayer subclass loaded at a time: play and playVoiceRecording both call
 * reset first, which stops the previous file, detaches progress, releases the player and tells its
 * listener. startPlayer builds, prepares and starts the new player synchronously. Completion,
 * failure and reset all end in finish, the single place that releases the player and removes a
 * listener from fileListeners. ProgressHandler loops on the main looper while the player plays,
 * and Callbacks holds the last holder. loadDuration is static and works apart from the loaded
 * player.
 */
package messaging.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.chat.bubble.ConsumerVoiceViewHolder;
import app.chat.bubble.VoiceFileReadyCallback;
import app.chat.bubble.VoicePlaybackListener;
import core.AppComponents;
import logging.Logger;

/**
 * Plays the voice messages of the conversation and the recording being composed, one file at a
 * time. The holder showing the file that plays gets its progress; listeners are kept per file
 * path, so a rebound row takes over the playback of its file.
 */
public class AudioPlayer {
    public static final String TAG = "AudioPlayer";
    /** How often the shown progress time is refreshed while a file plays. */
    public static final long PROGRESS_INTERVAL_MS = 500;

    public final AppComponents components;
    /** The player of the file now loaded; null when nothing is loaded. */
    public Player player;
    /**
     * Keyed by the key given to play; finish removes the entry before calling onPlaybackStopped,
     * so each registered listener hears the stop once.
     */
    public final HashMap<String, VoicePlaybackListener> fileListeners = new HashMap<>();
    public final Callbacks callbacks = new Callbacks();
    public final ProgressHandler progressHandler = new ProgressHandler();

    public AudioPlayer(AppComponents components) {
        this.components = components;
    }

    /** A media player that knows which file it plays. */
    public static class Player extends MediaPlayer {
        public String filePath;

        public boolean isPlayingFile(String path) {
            // A null path never matches, even when filePath is also null.
            return path != null && path.equals(filePath);
        }
    }

    /** The voice holder that last asked to play; it is told when its playback is ended. */
    public class Callbacks {
        public ConsumerVoiceViewHolder holder;

        public void register(ConsumerVoiceViewHolder holder) {
            // A holder that played before is put back to its idle state.
            if (this.holder != null && this.holder != holder) {
                this.holder.setPlayingState(false);
            }
            this.holder = holder;
        }
    }

    /** Refreshes the elapsed time of the holder showing the playing file. */
    public class ProgressHandler implements Runnable {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public ConsumerVoiceViewHolder holder;

        /**
         * Removing pending posts first keeps a single refresh loop running when attach is called
         * twice.
         */
        public void attach(ConsumerVoiceViewHolder holder) {
            this.holder = holder;
            handler.removeCallbacks(this);
            handler.post(this);
        }

        public void detach() {
            handler.removeCallbacks(this);
            holder = null;
        }

        @Override
        public void run() {
            // The loop stops itself once the holder is detached, the player is freed, or playback
            // is paused or finished; nothing is posted again until the next attach.
            if (holder == null || player == null || !player.isPlaying()) {
                return;
            }
            // Shows the remaining time in milliseconds: a 30000 ms file at position 12000 shows
            // 18000, then refreshes 500 ms later.
            holder.showTime(player.getDuration() - player.getCurrentPosition());
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    }

    /** The folder the voice recordings are written to; made when missing. */
    public File getAudioFolder() {
        File folder = new File(components.getContext().getFilesDir(), "voice");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public int getCurrentPosition() {
        // Gives 0 rather than failing when nothing is loaded.
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * Reads the length of the file on a background thread and hands it to callback on the UI
     * thread; nothing is played.
     */
    public static void loadDuration(final String filePath, final VoiceFileReadyCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 reaches the callback whenever the length can't be read: missing metadata, a
                // bad path or a non-numeric value, since NumberFormatException is a
                // RuntimeException and is caught below.
                int duration = -1;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        duration = Integer.parseInt(value);
                    }
                } catch (RuntimeException e) {
                    Logger.INSTANCE.warn(TAG, "loadDuration: cannot read " + filePath, e);
                } finally {
                    // Released in finally, so the retriever is freed on both the success and the
                    // failure paths.
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        Logger.INSTANCE.warn(TAG, "loadDuration: release failed", e);
                    }
                }
                final int result = duration;
                // Posting to the main looper lets the callback update views; for example, metadata
                // "4230" arrives as 4230.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDurationReady(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Plays filePath; listener (kept under key) hears the start and the end. A file that cannot
     * be opened ends the playback at once.
     */
    public void play(String filePath, String key, VoicePlaybackListener listener) {
        // reset runs before the put because it removes the listener stored under the old file's
        // path; putting first would drop and stop the new listener whenever key equals that path.
        reset();
        fileListeners.put(key, listener);
        final String listenerKey = key;
        boolean started = startPlayer(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish(listenerKey);
            }
        }, "play");
        if (!started) {
            // finish releases the unstarted player and calls onPlaybackStopped, so on failure the
            // listener hears the stop without ever hearing a start.
            finish(listenerKey);
            return;
        }
        VoicePlaybackListener current = fileListeners.get(listenerKey);
        if (current != null) {
            // getDuration reads the prepared player's length in milliseconds.
            current.onPlaybackStarted(player.getDuration());
        }
    }

    /** Plays the recording of the message input; onDone is told when it ends. */
    public void playVoiceRecording(String filePath, String tag, MediaPlayer.OnCompletionListener onDone) {
        reset();
        Logger.INSTANCE.debug(TAG, tag + ": playing recording " + filePath);
        if (!startPlayer(filePath, onDone, "playVoiceRecording")) {
            // On failure onDone is called at once, with the player that could not start still
            // current.
            onDone.onCompletion(player);
        }
    }

    /**
     * Makes a player for filePath the current one and starts it; onDone hears when it ends. False,
     * with a warning naming the caller, when the file can't be played.
     */
    private boolean startPlayer(String filePath, MediaPlayer.OnCompletionListener onDone, String caller) {
        Player newPlayer = new Player();
        newPlayer.filePath = filePath;
        newPlayer.setOnCompletionListener(onDone);
        // The player is made current before setDataSource, so a file that fails still leaves this
        // player as the one that finish or the next reset releases.
        player = newPlayer;
        try {
            newPlayer.setDataSource(filePath);
            newPlayer.prepare();
            newPlayer.start();
            return true;
        } catch (IOException | IllegalStateException e) {
            Logger.INSTANCE.warn(TAG, caller + ": cannot play " + filePath, e);
            return false;
        }
    }

    /** Stops the loaded file, if any, tells its listener and frees the player. */
    public void reset() {
        if (player == null) {
            return;
        }
        // Read before finish, which sets player to null.
        String filePath = player.filePath;
        if (player.isPlaying()) {
            // Only a playing player is stopped; release in finish frees it either way.
            player.stop();
        }
        // The file path serves as the listener key here, so only a listener put under that same
        // string is told.
        finish(filePath);
    }

    /** The playback of the file under key ended: the player is freed and the listener told. */
    public void finish(String key) {
        // Detached before release, so the progress loop never reads a freed player.
        progressHandler.detach();
        if (player != null) {
            player.release();
            player = null;
        }
        VoicePlaybackListener listener = fileListeners.remove(key);
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }
}
