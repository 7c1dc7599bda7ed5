/*
 * System row that marks a resolved dialog with a separator line only. The message text is hidden
 * and the line painted with the separator colour at construction, and bindContent sets no spoken
 * description.
 */
package app.chat.bubble;

import android.view.View;

import app.chat.BaseViewHolder;
import app.ui3.TextColorUtil;

public class SystemDialogResolvedViewHolder extends BaseViewHolder {

    public View separatorLine;

    public SystemDialogResolvedViewHolder(View v) {
        super(v);
        separatorLine = v.findViewById(com.bella.bellahealth.R.id.lpui_dialog_separator_line);
        messageText.setVisibility(View.GONE);
        schedulePaintBubble();
    }

    private void schedulePaintBubble() {
        TextColorUtil.setSolidBackgroundColor(separatorLine, com.bella.bellahealth.R.color.conversation_separator_text_color);
    }

    @Override
    public void bindContent() {
    }
}
