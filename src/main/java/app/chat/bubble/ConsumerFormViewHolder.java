/*
 * Form bubble that adds nothing to the base consumer bubble; it passes the view and message type
 * straight to ConsumerViewHolder.
 */
package app.chat.bubble;

import android.view.View;

import ams.store.Message2;

/**
 * The user's bubble for a submitted secure form; its text is the form's confirmation line.
 */
public class ConsumerFormViewHolder extends ConsumerViewHolder {

    public ConsumerFormViewHolder(View itemView, Message2.MessageType messageType) {
        super(itemView, messageType);
    }
}
