/*
 * Unread-messages indicator row, given its text and background colours at construction.
 * bindFromExtras takes its text from the EXTRA_MESSAGE_TEXT extra, then refreshes the spoken
 * description from whatever text is shown.
 */
package app.chat.bubble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.BaseViewHolder;
import messaging.ChatMessage;
import app.ui3.TextColorUtil;
import com.bella.bellahealth.R;

public class UnreadIndicatorViewHolder extends BaseViewHolder {

    public UnreadIndicatorViewHolder(View v) {
        super(v);
        schedulePaintBubble();
    }

    private void schedulePaintBubble() {
        TextColorUtil.applyTextColor(messageText, R.color.unread_indicator_bubble_text_color);
        TextColorUtil.setGradientBackgroundColor(messageText, R.color.unread_indicator_bubble_background_color);
    }

    @Override
    public void bindFromExtras(final Bundle extras, ChatMessage chatMessage) {

        super.bindFromExtras(extras, chatMessage);

        final String agentName = extras.getString("EXTRA_MESSAGE_TEXT", null);
        // A missing or empty extra keeps the text already on the view, and bindContent then reads
        // that text.
        if (!TextUtils.isEmpty(agentName)) {
            setMessageText(agentName);
        }

        bindContent();
    }

    @Override
    public void bindContent() {
        setAccessibleDescription(messageText.getText().toString());
    }
}
