/*
 * System bubble whose text is painted in the system bubble colour at construction. bindContent
 * uses the text currently shown as the spoken description, so it must run after the text is set.
 */
package app.chat.bubble;

import android.view.View;

import app.chat.BaseViewHolder;
import app.ui3.TextColorUtil;
import com.bella.bellahealth.R;

public class SystemMaskedViewHolder extends BaseViewHolder {

    public SystemMaskedViewHolder(View v) {
        super(v);
        scheduleBubblePainting();
    }

    private void scheduleBubblePainting() {
        TextColorUtil.applyTextColor(messageText, R.color.system_bubble_text_color);
    }

    @Override
    public void bindContent() {
        setAccessibleDescription(messageText.getText().toString());
    }
}
