/*
 * Runs one context menu action by passing its stored value to the controller's ActionListener: the
 * record's localUrl for share or save, or the row text for copy. Every branch returns true,
 * marking the click handled.
 */
package messaging.ui;

import android.view.MenuItem;

import ams.store.FileRecord;

public final class MoreMenuListener implements MenuItem.OnMenuItemClickListener {
    // 0: share, 1: save, 2: copy
    public final int kind;

    public final ContextMenuController owner;

    /**
     * Holds a FileRecord for kinds 0 and 1 and a String for kind 2; the casts in onMenuItemClick
     * rely on this pairing.
     */
    public final Object object;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 1:
                FileRecord saveRecord = (FileRecord) this.object;
                (this.owner).listener.save(saveRecord.localUrl);
                return true;
            case 2:
                String text = (String) this.object;
                (this.owner).listener.copy(text);
                return true;
            default:
                FileRecord shareRecord = (FileRecord) this.object;
                (this.owner).listener.share(shareRecord.localUrl, ActionListener.ShareAction.SHARE);
                return true;
        }
    }

    public MoreMenuListener(ContextMenuController owner, FileRecord mess, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.object = mess;
    }

    public MoreMenuListener(ContextMenuController vm, String mess) {
        this.kind = 2;
        this.owner = vm;
        this.object = mess;
    }
}
