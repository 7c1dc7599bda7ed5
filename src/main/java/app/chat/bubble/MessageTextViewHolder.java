package app.chat.bubble;

import android.view.View;

import com.bella.bellahealth.R;

import app.ui3.TextColorUtil;
import viewholder.BaseViewHolder;

public class MessageTextViewHolder extends BaseViewHolder {

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        // The text colour is set once at construction, so recycled holders keep it across binds.
        TextColorUtil.applyTextColor(textView, R.color.conversation_controller_message_text_color);
    }

    @Override
    public void updateDescription() {
        // The accessibility description is exactly the visible text.
        setDescription(textView.getText().toString());
    }
}
