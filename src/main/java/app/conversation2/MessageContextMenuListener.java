package app.conversation2;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.FullImageFragment;

/**
 * Adds share and save to a message's context menu and hides copy, but only when the fragment's imagePath
 * text is non-empty.
 */
public final class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    public final FullImageFragment fragment;

    public MessageContextMenuListener(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        FullImageFragment fragment = this.fragment;
        fragment.getActivity().getMenuInflater().inflate(R.menu.lpmessaging_ui_item_copy_menu, contextMenu);
        // With imagePath empty the menu keeps the layout's default item visibility.
        if (!TextUtils.isEmpty(fragment.imagePath)) {
            contextMenu.findItem(R.id.context_menu_share).setVisible(true);
            contextMenu.findItem(R.id.context_menu_share).setOnMenuItemClickListener(this.fragment);
            contextMenu.findItem(R.id.context_menu_save).setVisible(true);
            contextMenu.findItem(R.id.context_menu_save).setOnMenuItemClickListener(this.fragment);
            contextMenu.findItem(R.id.context_menu_copy).setVisible(false);
        }
    }
}
