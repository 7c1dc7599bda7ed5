/*
 * Handles long presses on the two image bubble holders in the chat list: code 0 for consumer
 * images and 1 for image messages. Each looks up the row at the holder's current position and lets
 * the adapter's click listener build the long-click behaviour for that attachment.
 */
package app.messaging;

import android.view.View;

import ams.store.FileRecord;
import ams.store.FullMessageRow;
import app.chat.bubble.ConsumerImageViewHolder;
import app.chat.bubble.ImageMessageViewHolder;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final MessagesAsListAdapter adapter;
    public final Object target;

    public MessageLongClickListener(MessagesAsListAdapter adapter, ImageMessageViewHolder viewHolder) {
        action = 1;
        this.adapter = adapter;
        this.target = viewHolder;
    }

    public MessageLongClickListener(MessagesAsListAdapter adapter, ConsumerImageViewHolder viewHolder) {
        action = 0;
        this.adapter = adapter;
        this.target = viewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                MessagesAsListAdapter adapter = this.adapter;
                ConsumerImageViewHolder viewHolder = (ConsumerImageViewHolder) target;
                // A negative position means the holder has no current adapter position, so the
                // press is reported as not consumed by returning false.
                if (viewHolder.getAdapterPosition() < 0) {
                    return false;
                }
                FullMessageRow messageItem = adapter.loader.getItem(viewHolder.getAdapterPosition());
                FileRecord fileInfo = messageItem.attachment;
                long timeStamp = messageItem.message.timeStamp;
                // The result of setLongClickListener becomes the consumed flag; the message
                // timestamp is narrowed to int before being passed.
                return viewHolder.setLongClickListener(adapter.clickListener.createLongClickListener((int) timeStamp, viewHolder, fileInfo));
            }
            default: {
                MessagesAsListAdapter adapter = this.adapter;
                ImageMessageViewHolder viewHolder = (ImageMessageViewHolder) target;
                // Same as code 0, for the image message holder.
                if (viewHolder.getAdapterPosition() < 0) {
                    return false;
                }
                FullMessageRow messageItem = adapter.loader.getItem(viewHolder.getAdapterPosition());
                FileRecord fileInfo = messageItem.attachment;
                long timeStamp = messageItem.message.timeStamp;
                return viewHolder.setLongClickListener(adapter.clickListener.createLongClickListener((int) timeStamp, viewHolder, fileInfo));
            }
        }
    }
}
