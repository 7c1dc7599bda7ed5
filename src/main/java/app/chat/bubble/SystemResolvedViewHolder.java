/*
 * System row for a resolved conversation, showing text beside a separator line. Both are painted
 * at construction in the same separator colour. bindContent reads the shown text as the spoken
 * description, so it must run after the text is bound.
 */
package app.chat.bubble;

import android.view.View;

import app.chat.BaseViewHolder;
import app.ui3.TextColorUtil;

public class SystemResolvedViewHolder extends BaseViewHolder {

    public View separatorLine;

    public SystemResolvedViewHolder(View v) {
        super(v);
        separatorLine = v.findViewById(com.bella.bellahealth.R.id.lpui_conversation_separator_line);
        schedulePaintBubble();
    }

    private void schedulePaintBubble() {
        TextColorUtil.applyTextColor(messageText, com.bella.bellahealth.R.color.conversation_separator_text_color);
        TextColorUtil.setSolidBackgroundColor(separatorLine, com.bella.bellahealth.R.color.conversation_separator_text_color);
    }

    @Override
    public void bindContent() {
        setAccessibleDescription(messageText.getText().toString());
    }
}
