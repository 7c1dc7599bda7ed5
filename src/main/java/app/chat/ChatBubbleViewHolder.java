/*
 * Abstract bubble-row layer between ChatViewHolder and concrete message holders.
 */
package app.chat;

import android.view.View;

public abstract class ChatBubbleViewHolder extends ChatViewHolder {
    public ChatBubbleViewHolder(View itemView) {
        super(itemView);
    }
}
