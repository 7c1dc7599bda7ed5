/*
 * Fills a chat row's context menu when Android opens it. A selectable file message gets share and
 * save, and a row without a record gets copy. The menu is inflated through the controller's host
 * activity, and each shown item gets a MoreMenuListener that calls the controller's
 * ActionListener.
 */
package messaging.ui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.bella.bellahealth.R;

import ams.store.FileRecord;

import app.chat.ChatViewHolder;

public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        final ContextMenuController controller = owner;
        final ChatViewHolder holder = this.holder;
        final FileRecord message = messageData;

        // Without a host there is no activity to inflate into, so the menu stays empty.
        if (controller.host != null) {
            final String messageText = holder.getText();

            controller.host.getActivity().getMenuInflater().inflate(R.menu.lpmessaging_ui_item_copy_menu, menu);
            MenuItem item;
            if (message != null) {
                // A file record that fails canSelect, such as one whose localUrl contains VOICE,
                // returns here and leaves every item at the visibility set in the menu resource.
                if (!controller.canSelect(message)) {
                    return;
                }

                menu.findItem(R.id.context_menu_share).setVisible(true);
                menu.findItem(R.id.context_menu_share).setOnMenuItemClickListener(new MoreMenuListener(controller, message, 0));
                menu.findItem(R.id.context_menu_save).setVisible(true);
                menu.findItem(R.id.context_menu_save).setOnMenuItemClickListener(new MoreMenuListener(controller, message, 1));
                // The shared step below hides copy for a file and save for text.
                item = menu.findItem(R.id.context_menu_copy);
            } else {
                menu.findItem(R.id.context_menu_copy).setOnMenuItemClickListener(new MoreMenuListener(controller, messageText));
                menu.findItem(R.id.context_menu_copy).setVisible(true);
                menu.findItem(R.id.context_menu_share).setVisible(false);
                item = menu.findItem(R.id.context_menu_save);
            }

            item.setVisible(false);
        }
    }

    public ContextMenuListener(ContextMenuController vm, ChatViewHolder holder, FileRecord message) {
        this.owner = vm;
        this.holder = holder;
        this.messageData = message;
    }


    public final ContextMenuController owner;

    public final FileRecord messageData;

    public final ChatViewHolder holder;
}
