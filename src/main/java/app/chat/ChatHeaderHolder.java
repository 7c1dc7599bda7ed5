/*
 * Header row holder with no content binding and a null getText result.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

public class ChatHeaderHolder extends ChatViewHolder {
    public TextView headerText;

    public ChatHeaderHolder(View itemView) {
        super(itemView);
        // This looks up the same id as the inherited messageText, so both fields point to one
        // view.
        this.headerText = (TextView) itemView.findViewById(com.bella.bellahealth.R.id.lpui_message_text);
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void bindContent() {

    }

}
