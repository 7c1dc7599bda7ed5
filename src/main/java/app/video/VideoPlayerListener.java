/*
 * Forwards two ExoPlayer events to callbacks held in public mutable fields. A null field means the
 * event is dropped. onIsPlayingChanged passes the new playing flag to playingCallback.
 * onPlaybackStateChanged runs endedCallback only for state 4, and it logs every state change by
 * name.
 */
package app.video;

import com.google.android.exoplayer2.Player;

import io.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerListener implements Player.EventListener {

    public Function0<Unit> endedCallback;
    public Function1<? super Boolean, Unit> playingCallback;

    @Override
    public void onIsPlayingChanged(boolean value) {
        // The field is read once, so the null check and the call use the same function object.
        Function1<? super Boolean, Unit> function1 = playingCallback;
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(value));
        }
    }

    // Playback state change; state 4 (ended) runs the ended callback
    @Override
    public void onPlaybackStateChanged(int state) {
        // Only state 4 passes this condition; the state != 3 part never changes the outcome.
        if (state != 3 && state == 4) {
            Function0<Unit> callback = endedCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
        // Maps 1 to 4 onto ExoPlayer's idle, buffering, ready and ended names, and anything else
        // to UNKNOWN_STATE. For example, state 2 logs "changed state to
        // ExoPlayer.STATE_BUFFERING".
        String message = Intrinsics.stringPlus("changed state to ", state != 1 ? (state != 2 ? (state != 3 ? (state != 4 ? "UNKNOWN_STATE" : "ExoPlayer.STATE_ENDED") : "ExoPlayer.STATE_READY") : "ExoPlayer.STATE_BUFFERING") : "ExoPlayer.STATE_IDLE");
        Object[] args = new Object[0];
        AppLogger.logger.log(message, args);
    }

}
