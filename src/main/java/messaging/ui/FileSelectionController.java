/*
 * Runs multi-select for chat rows inside an Android action mode. A long press turns selection on
 * and starts the action mode; later taps toggle rows. selectedItems and selectedPositions track
 * the same positions, and a list passed in is used to restore an earlier selection. After each
 * change updateActionMode picks copy or the more menu, and destroying the action mode clears both
 * collections and redraws the adapter.
 */
package messaging.ui;

import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;

import logging.Logger;

import ams.store.FileRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.chat.ChatViewHolder;

import app.messaging.ViewHolderListener;

public class FileSelectionController extends SelectionController implements ActionMode.Callback, MenuItem.OnMenuItemClickListener {
    public static final String TAG = FileSelectionController.class.getSimpleName();

    /**
     * Keyed by adapter position. Values are a File for a selectable record or the row text
     * otherwise; copy joins them, and share or save read the first.
     */
    public SparseArray<Object> selectedItems = new SparseArray<>();

    public boolean selectionMode = false;

    public MenuItem moreItem;

    public MenuItem copyItem;

    /**
     * Set when the system creates the action mode and cleared when it is destroyed.
     * updateActionMode does nothing while it is null, because the menu items exist only after
     * creation.
     */
    public ActionMode actionMode;

    public FileSelectionController(ActionListener listener, ArrayList<Integer> selectedPositions, boolean selectable) {
        super(listener, selectedPositions, selectable);
    }

    @Override
    public void bindView(int position, ChatViewHolder holder, FileRecord message) {
        // Both listeners are set on each bind, so a recycled view does not keep the listeners of
        // its previous position.
        holder.itemView.setLongClickable(true);
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, holder, message, 0));
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder, message, 1));
        // A row listed in a passed-in selection is marked and added to selectedItems again, since
        // only selectItem fills that map.
        if (this.selectedPositions != null && this.selectedPositions.size() != 0) {
            if (this.selectedPositions.contains(position)) {
                holder.itemView.setSelected(true);
                this.selectItem(position, holder, message);
                return;
            }
            this.updateActionMode();
        }

        // Elsewhere the highlight follows selectedItems, so a recycled view drops the selected
        // state of another row.
        holder.itemView.setSelected(this.selectedItems.get(position) != null);
    }

    @Override
    public boolean canShare() {
        return this.hasSelectedFiles();
    }

    @Override
    public View.OnClickListener createClickListener(int position, final ChatViewHolder holder, FileRecord message) {
        return (View.OnClickListener)(new ItemClickListener(this, position, holder, message, 0));
    }

    @Override
    public View.OnLongClickListener createLongClickListener(int position, ChatViewHolder holder, FileRecord message) {
        return (View.OnLongClickListener)(new ItemLongClickListener(this, position, holder, message, 1));
    }

    @Override
    public void disableLongClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setLongClickable(false);
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    @Override
    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    @Override
    public void restoreSelection() {
        // A non-empty list means a selection was in progress, so selection mode and the action
        // mode start again; rows are marked as they bind.
        if (this.selectedPositions.size() > 0) {
            this.setSelectionMode(true);
        }

    }

    // Selected files are stored as File, other messages as their text
    public final void selectItem(int position, ChatViewHolder holder, FileRecord fileRecord) {
        // Callers toggle the view's selected state before calling; that state decides whether the
        // item is added or removed.
        boolean selected = holder.itemView.isSelected();
        Object item;
        // A null record fails canSelect, so it stores the row text.
        if (this.canSelect(fileRecord)) {
            item = new File(fileRecord.localUrl);
        } else {
            item = holder.getText();
        }

        if (selected) {
            this.selectedItems.put(position, item);
            if (!this.selectedPositions.contains(position)) {
                this.selectedPositions.add(position);
            }
        } else {
            this.selectedItems.delete(position);
            // The Integer cast calls remove(Object), which removes the value; remove(int) would
            // remove by index.
            this.selectedPositions.remove((Integer)position);
        }

        this.updateActionMode();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_mode_menu_copy) {
            StringBuilder builder = new StringBuilder();
            // SparseArray walks keys in ascending order, so copied text follows row order. For
            // example, rows 5 and 2 holding "b" and "a" copy as "a\nb".
            for (int i = 0; i < selectedItems.size(); i++) {
                Logger.instance.debug(TAG, "mSelectedPositions.keyAt(i) = " + selectedItems.keyAt(i));
                builder.append(selectedItems.get(selectedItems.keyAt(i)));
                if (i < selectedItems.size() - 1) {
                    builder.append('\n');
                }
            }
            String text = builder.toString();
            listener.copy(text);
            mode.finish();
            return true;
        } else {
            // More only opens its submenu, so it counts as handled with no action.
            return item.getItemId() == R.id.action_mode_menu_more;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The mode is created only when selectionMode is already true; setSelectionMode sets it
        // before calling startActionMode.
        if (!selectionMode) {
            return false;
        } else {
            actionMode = mode;
            Objects.requireNonNull(owner);
            this.host.getActivity().getMenuInflater().inflate(R.menu.lpmessaging_ui_action_mode_item_menu, menu);
            copyItem = menu.findItem(R.id.action_mode_menu_copy);
            moreItem = menu.findItem(R.id.action_mode_menu_more);
            moreItem.getSubMenu().findItem(R.id.action_mode_more_menu_share).setOnMenuItemClickListener(this);
            moreItem.getSubMenu().findItem(R.id.action_mode_more_menu_save).setOnMenuItemClickListener(this);
            return true;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears both collections, turns selection mode off and redraws every row so no bound view
        // keeps its highlight. owner must be a ViewHolderListener.
        selectedItems.clear();
        selectedPositions.clear();
        setSelectionMode(false);
        ((ViewHolderListener) owner).adapter.notifyDataSetChanged();
        actionMode = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Uses the first item by key; updateActionMode shows more only when exactly one file row
        // is selected.
        File file = (File)selectedItems.get(selectedItems.keyAt(0));
        if (file != null) {
            if (item.getItemId() == R.id.action_mode_more_menu_share) {
                listener.share(file.getPath(), ActionListener.ShareAction.SHARE);
                return true;
            }
            if (item.getItemId() == R.id.action_mode_more_menu_save) {
                listener.save(file.getPath());
                return true;
            }
        }
        return false;
    }

    public final boolean hasSelectedFiles() {
        // When the two collections differ in size the answer falls back to the selectable flag;
        // otherwise it is true if any stored value is a File.
        if (selectedItems.size() != selectedPositions.size()) {
            return selectable;
        }
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(selectedItems.keyAt(i)) instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public final void onItemClick(int position, ChatViewHolder holder, FileRecord fileRecord) {
        // Outside selection mode taps do nothing. Inside it, rows without a record and selectable
        // files toggle, and files failing canSelect are ignored.
        if (selectionMode && (fileRecord == null || canSelect(fileRecord))) {
            View itemView = holder.itemView;
            itemView.setSelected(!itemView.isSelected());
            this.selectItem(position, holder, fileRecord);
        }

    }

    public final boolean onItemLongClick(int position, ChatViewHolder holder, FileRecord fileRecord) {
        // Returning false leaves the press unconsumed. Otherwise selection starts with this row as
        // its first item.
        if (selectionMode || (fileRecord != null && !canSelect(fileRecord))) {
            return false;
        } else {
            setSelectionMode(true);
            holder.itemView.setSelected(true);
            selectItem(position, holder, fileRecord);
            return true;
        }
    }

    public final void setSelectionMode(boolean enabled) {
        // A repeat call with the current value returns here, so the action mode never starts
        // twice.
        if (selectionMode == enabled) {
            return ;
        }
        selectionMode = enabled;
        if (enabled) {
            // startActionMode leads to onCreateActionMode, which reads selectionMode, so the field
            // is set first.
            host.getActivity().startActionMode(this);
        } else if (actionMode != null) {
            actionMode.finish();
        }
        Logger.instance.debug(TAG, "set Selectable : " + enabled);
    }

    // Shows copy for text-only selections and the more menu for a single file
    public final void updateActionMode() {
        if (actionMode != null) {
            // No positions ends selection. One file shows only more. Several rows that include a
            // file hide both copy and more. Rows that are all text show copy.
            if (selectedPositions.size() == 0) {
                setSelectionMode(false);
            } else if (selectedPositions.size() == 1 && hasSelectedFiles()) {
                copyItem.setVisible(false);
                moreItem.setVisible(true);
            } else {
                if (selectedPositions.size() > 1 && hasSelectedFiles()) {
                    copyItem.setVisible(false);
                } else {
                    copyItem.setVisible(true);
                }
                moreItem.setVisible(false);
            }

        }
    }
}
