/*
 * Gives chat rows a long-press context menu instead of multi-select. Binding only installs a
 * ContextMenuListener on the row, no click listener is made, and every selection query reports
 * nothing selected.
 */
package messaging.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ams.store.FileRecord;

import app.chat.ChatViewHolder;

import java.util.ArrayList;

public class ContextMenuController extends SelectionController {
    public ContextMenuController(ActionListener listener, ArrayList<Integer> selectedPositions, boolean selectable) {
        super(listener, selectedPositions, selectable);
    }

    @Override
    public boolean canShare() {
        return false;
    }

    @Override
    public void bindView(int position, ChatViewHolder holder, FileRecord message) {
        // The listener adds share, save or copy items when the row's context menu opens.
        holder.itemView.setOnCreateContextMenuListener(new ContextMenuListener(this, holder, message));
    }

    @Override
    public View.OnClickListener createClickListener(int position, ChatViewHolder holder, FileRecord message) {
        return null;
    }

    @Override
    public View.OnLongClickListener createLongClickListener(int position, ChatViewHolder holder, FileRecord message) {
        // Installs the menu listener here as well. The returned no-op listener returns false, so
        // the long press is not consumed and Android goes on to show the context menu.
        holder.itemView.setOnCreateContextMenuListener(new ContextMenuListener(this, holder, message));
        return (View.OnLongClickListener)NoOpLongClickListener.INSTANCE;
    }

    @Override
    public void disableLongClick(RecyclerView.ViewHolder holder) {
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        return null;
    }

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    @Override
    public void restoreSelection() {
    }
}
