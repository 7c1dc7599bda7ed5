/*
 * Routes a click on the message entry view to one action chosen by type. Type 0 starts a record
 * permission check, and types 1 to 3 call v(), x(false, null) and w(false, null) on the
 * AmsEnterMessage. Any other type replays a stored voice recording.
 */
package ui.listeners;

import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import ui.listeners.RecordingPlaybackListener;

import app.conversation2.AttachmentFragment.VoiceRecordingListener;
import core.AppComponents;
import app.events2.ServiceLocator;
import text.StringUtil;
import voice.VoiceInputListener;

public final class EnterMessageClickListener implements View.OnClickListener {
    public final int type;
    public final AmsEnterMessage enterMessage;

    public EnterMessageClickListener(AmsEnterMessage enterMessage, int type) {
        this.type = type;
        this.enterMessage = enterMessage;
    }

    @Override
    public final void onClick(View view) {
        AmsEnterMessage amsEnterMessage;
        switch (this.type) {
            case 0: {
                amsEnterMessage = this.enterMessage;
                // Without a voice input listener the click does nothing. When set, the listener
                // must be a VoiceRecordingListener, and the RecordPermissionCallback wraps this
                // same view.
                VoiceInputListener voiceInputListener = amsEnterMessage.y;
                if (voiceInputListener != null) {
                    ((VoiceRecordingListener) voiceInputListener).checkRecordPermission(new RecordPermissionCallback(amsEnterMessage));
                    return;
                }
                return;
            }
            case 1: {
                amsEnterMessage = this.enterMessage;
                amsEnterMessage.v();
                return;
            }
            case 2: {
                amsEnterMessage = this.enterMessage;
                amsEnterMessage.x(false, null);
                return;
            }
            case 3: {
                amsEnterMessage = this.enterMessage;
                amsEnterMessage.w(false, null);
                return;
            }
            default: {
                amsEnterMessage = this.enterMessage;
                AmsEnterMessage.e_2 state = amsEnterMessage.n0;
                // Playback runs only when n0 is MAX_REACHED or PAUSED and m0 is non-empty. The
                // shared player is stopped before m0 is played with a RecordingPlaybackListener
                // bound to this view.
                if ((state == AmsEnterMessage.e_2.MAX_REACHED || state == AmsEnterMessage.e_2.PAUSED) && !StringUtil.isEmpty(amsEnterMessage.m0)) {
                    ((AppComponents) ServiceLocator.getInstance().components).voicePlayback.player.stop();
                    ((AppComponents) ServiceLocator.getInstance().components).voicePlayback.playVoiceRecording(amsEnterMessage.m0, "AmsEnterMessage", new RecordingPlaybackListener(amsEnterMessage));
                    return;
                }
                return;
            }
        }
    }
}
