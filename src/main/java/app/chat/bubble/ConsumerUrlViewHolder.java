/*
 * Link bubble that takes a SelectionController at construction and also puts the enter-message
 * long-press listener on the whole row, so the preview card responds as the text does.
 */
package app.chat.bubble;

import android.view.View;

import ams.store.Message2;
import messaging.ui.SelectionController;
import ui.listeners.EnterMessageLongClickListener;

/**
 * The user's bubble for a message that carries a link; the preview card shares the bubble's
 * long-press selection.
 */
public class ConsumerUrlViewHolder extends ConsumerViewHolder {

    public static final int URL_STATE = 0;

    public ConsumerUrlViewHolder(View itemView, Message2.MessageType messageType, SelectionController selectionController) {
        super(itemView, messageType);
        // With the controller set, onBubbleLongClick in the base class gets past its null check.
        this.selectionController = selectionController;
        itemView.setOnLongClickListener(new EnterMessageLongClickListener(this));
    }
}
