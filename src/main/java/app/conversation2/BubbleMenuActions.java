/*
 * Makes the message context menu act on the bubble. Copy looks up the clipboard service through
 * the fragment's context and writes the given text to it as a plain-text clip. The link,
 * attachment, save and share callbacks only write a debug line, change no state and leave the
 * callback argument unused.
 */
package app.conversation2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.chat.ChatViewHolder;
import logging.Logger;
import messaging.ChatMessage;
import messaging.ui.ActionListener;

/**
 * What the entries of a message's context menu do on the conversation screen: copy puts the bubble's
 * text on the clipboard; the other actions are only logged (their files are opened from the bubble).
 */
public final class BubbleMenuActions implements ActionListener {
    public final AttachmentFragment fragment;

    public BubbleMenuActions(AttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void copy(String text) {
        // requireContext throws IllegalStateException when the fragment is not attached, so copy
        // works only while the fragment is attached.
        ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "message" and replaces whatever clip the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    @Override
    public void onLinkClicked(String url, boolean hasLinks, ChatMessage message) {
        Logger.INSTANCE.debug("BubbleMenuActions", "onLinkClicked: the bubble's links open through their own spans");
    }

    @Override
    public void onAttachmentResult(String path, boolean flag, ChatViewHolder.Callback callback) {
        Logger.INSTANCE.debug("BubbleMenuActions", "onAttachmentResult " + path);
    }

    @Override
    public void save(String path) {
        Logger.INSTANCE.debug("BubbleMenuActions", "save " + path);
    }

    @Override
    public void share(String path, ShareAction action) {
        Logger.INSTANCE.debug("BubbleMenuActions", "share " + path);
    }
}
