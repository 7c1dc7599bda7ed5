/*
 * Handles long presses for five targets, each fixed by its constructor: the message entry view
 * (0), a link preview bubble (1), an agent bubble (2), a consumer URL bubble (3) and a consumer
 * bubble (4). The return value tells Android whether the long click was consumed. Types 2 and 4
 * set a pending flag that EnterMessageTouchListener reads to swallow the ACTION_UP ending the same
 * gesture.
 */
package ui.listeners;

import android.content.pm.PackageManager;
import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import compat.PermissionHelper;
import app.conversation2.AttachmentFragment.VoiceRecordingListener;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.share.model.ShareKind;
import logging.Logger;
import app.chat.bubble.AgentBubbleViewHolder;
import app.chat.bubble.ConsumerUrlViewHolder;
import app.chat.bubble.ConsumerViewHolder;
import app.chat.bubble.LinkPreviewViewHolder;
import voice.VoiceInputListener;

public final class EnterMessageLongClickListener implements View.OnLongClickListener {
    public final int type;
    /**
     * Held as Object and cast back by type in onLongClick, so type and target must come from the
     * same constructor.
     */
    public final Object target;

    public EnterMessageLongClickListener(ConsumerViewHolder consumerViewHolder) {
        this.type = 4;
        this.target = consumerViewHolder;
    }

    public EnterMessageLongClickListener(ConsumerUrlViewHolder consumerUrlViewHolder) {
        this.type = 3;
        this.target = consumerUrlViewHolder;
    }

    public EnterMessageLongClickListener(AgentBubbleViewHolder agentBubbleViewHolder) {
        this.type = 2;
        this.target = agentBubbleViewHolder;
    }

    public EnterMessageLongClickListener(LinkPreviewViewHolder linkPreviewViewHolder) {
        this.type = 1;
        this.target = linkPreviewViewHolder;
    }

    public EnterMessageLongClickListener(AmsEnterMessage amsEnterMessage) {
        this.type = 0;
        this.target = amsEnterMessage;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        boolean handled = true;
        if (type == 0) {
            AmsEnterMessage amsEnterMessage = (AmsEnterMessage) this.target;
            VoiceInputListener voiceInputListener = amsEnterMessage.y;
            boolean permissionGranted = false;
            if (voiceInputListener != null) {
                androidx.fragment.app.Fragment fragment = ((VoiceRecordingListener) voiceInputListener).fragment;
                // Unless granted, the request is reported and request code 3 is sent through the
                // fragment, and the press still counts as handled.
                if (PermissionHelper.checkPermission(fragment.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    ((AppComponents) ServiceLocator.getInstance().components).permissionRequestListener.onParticipantJoined(ShareKind.VOICE_RECORDING);
                    fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 3);
                }
                if (permissionGranted) {
                    // p is reached only when RECORD_AUDIO is already granted. After a fresh
                    // request the warning is logged, and this press does nothing more.
                    AmsEnterMessage.p(amsEnterMessage);
                } else {
                    Logger.INSTANCE.warn("AmsEnterMessage", "onPermissionsDenied: Record voice permissions denied by user", null);
                }
            } else {
                // With no voice input listener the long press is reported as unhandled.
                handled = false;
            }
            return handled;
        } else if (type == 1) {
            // The link preview holder is used through its AgentBubbleViewHolder type. Unlike type
            // 2, no pending flag is set here.
            AgentBubbleViewHolder linkPreviewViewHolder = (LinkPreviewViewHolder) this.target;
            int ignored = LinkPreviewViewHolder.VIEW_TYPE;
            return linkPreviewViewHolder.isActionAvailable();
        } else if (type == 2) {
            AgentBubbleViewHolder agentBubbleViewHolder = (AgentBubbleViewHolder) this.target;
            // The flag is set before isActionAvailable and kept even when that returns false. The
            // touch listener clears it on the next ACTION_UP or ACTION_DOWN.
            agentBubbleViewHolder.isPending = true;
            return agentBubbleViewHolder.isActionAvailable();
        } else if (type == 3) {
            // Type 3 calls onBubbleLongClick through the ConsumerViewHolder type without setting
            // isLongClickPending.
            ConsumerViewHolder consumerUrlViewHolder = (ConsumerUrlViewHolder) this.target;
            int ignored = ConsumerUrlViewHolder.URL_STATE;
            return consumerUrlViewHolder.onBubbleLongClick();
        } else {
            ConsumerViewHolder consumerViewHolder = (ConsumerViewHolder) this.target;
            // As with type 2, the flag is set whatever onBubbleLongClick returns.
            consumerViewHolder.isLongClickPending = true;
            return consumerViewHolder.onBubbleLongClick();
        }
    }
}
