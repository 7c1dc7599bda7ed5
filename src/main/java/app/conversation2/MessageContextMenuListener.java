package app.conversation2;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.d_2;

/**
 * Adds share and save to a message's context menu and hides copy, but only when the fragment's n0
 * text is non-empty.
 */
public final class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    public final d_2 fragment;

    public MessageContextMenuListener(d_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        d_2 fragment = this.fragment;
        String TAG = d_2.q0;
        fragment.getActivity().getMenuInflater().inflate(R.menu.lpmessaging_ui_item_copy_menu, contextMenu);
        // With n0 empty the menu keeps the layout's default item visibility.
        if (!TextUtils.isEmpty(fragment.n0)) {
            contextMenu.findItem(R.id.context_menu_share).setVisible(true);
            contextMenu.findItem(R.id.context_menu_share).setOnMenuItemClickListener(this.fragment);
            contextMenu.findItem(R.id.context_menu_save).setVisible(true);
            contextMenu.findItem(R.id.context_menu_save).setOnMenuItemClickListener(this.fragment);
            contextMenu.findItem(R.id.context_menu_copy).setVisible(false);
        }
    }
}
