/*
 * Serves as the base for chat row selection strategies. It holds the action listener, the selected
 * position list, the host and the owner, and decides which file messages can be selected.
 * Subclasses install row listeners in bindView and answer the selection queries.
 */
package messaging.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ams.store.FileRecord;

import app.conversation2.ConversationReceiver;

import app.chat.ChatViewHolder;

import java.util.ArrayList;

public abstract class SelectionController {
    public boolean selectable;

    /**
     * Supplies the activity used to inflate menus and start the action mode; it is assigned
     * outside the constructor.
     */
    public ConversationReceiver host;

    public ArrayList<Integer> selectedPositions;

    public ActionListener listener;

    public AdapterAware owner;

    public abstract void bindView(int position, ChatViewHolder holder, FileRecord message);

    public abstract boolean canShare();

    // Only messages with a local file, other than voice recordings, can be selected
    public boolean canSelect(FileRecord message) {
        // TextUtils.isEmpty treats null and "" alike, so a record with a null fileType fails.
        return message != null && !TextUtils.isEmpty(message.fileType) && !TextUtils.isEmpty(message.localUrl)
                && !message.localUrl.contains("VOICE");
    }

    public abstract View.OnClickListener createClickListener(int position, ChatViewHolder holder, FileRecord message);

    public abstract View.OnLongClickListener createLongClickListener(int position, ChatViewHolder holder, FileRecord message);

    public abstract void disableLongClick(RecyclerView.ViewHolder holder);

    public abstract ArrayList<Integer> getSelectedPositions();

    public abstract boolean isSelectionMode();

    public abstract void restoreSelection();

    public SelectionController(ActionListener listener, ArrayList<Integer> selectedPositions, boolean selectable) {
        this.listener = listener;
        this.selectable = selectable;
        // A null list becomes a new empty one, so subclasses call size and contains without
        // checking for null.
        if (selectedPositions != null) {
            this.selectedPositions = selectedPositions;
        } else {
            this.selectedPositions = new ArrayList<>();
        }
    }
}
