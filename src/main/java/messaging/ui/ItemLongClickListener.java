/*
 * Forwards a long press on a chat row to FileSelectionController.onItemLongClick with the
 * position, holder and record captured at bind time. Every kind value makes the same call, and its
 * result decides whether the press is consumed.
 */
package messaging.ui;

import android.view.View;

import ams.store.FileRecord;

import app.chat.ChatViewHolder;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final int kind;
    public final FileRecord message;
    public final ChatViewHolder holder;
    public final FileSelectionController owner;
    public final int position;

    public ItemLongClickListener(FileSelectionController selectionController, int pos, ChatViewHolder holder,
                          FileRecord fileRecord, int kind) {
        this.kind = kind;
        this.owner = selectionController;
        this.position = pos;
        this.holder = holder;
        this.message = fileRecord;
    }

    @Override
    public final boolean onLongClick(final View v) {
        switch(this.kind){
            case 1:
            return this.owner.onItemLongClick(this.position, this.holder, this.message);
        }
        // Kind 0, as bindView passes, reaches this line.
        return owner.onItemLongClick(this.position, this.holder, this.message);
    }
}
