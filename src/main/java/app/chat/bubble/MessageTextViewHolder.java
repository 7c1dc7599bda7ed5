/*
 * Plain text row holder that applies a fixed text color once at construction and uses the shown
 * text as its accessibility description.
 */
package app.chat.bubble;

import android.view.View;

import com.bella.bellahealth.R;

import app.ui3.TextColorUtil;
import app.chat.BaseViewHolder;

public class MessageTextViewHolder extends BaseViewHolder {

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        TextColorUtil.applyTextColor(messageText, R.color.conversation_controller_message_text_color);
    }

    @Override
    public void bindContent() {
        setAccessibleDescription(messageText.getText().toString());
    }
}
