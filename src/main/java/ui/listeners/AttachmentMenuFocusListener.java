package ui.listeners;

import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

import java.util.Objects;

/**
 * OnFocusChangeListener for {@link AttachmentMenu}. If focus is lost while {@link AttachmentMenu#B}
 * is <code>true</code>, {@link AttachmentMenu#hide()} is called.
 */

public final class AttachmentMenuFocusListener implements View.OnFocusChangeListener {
    public final AttachmentMenu menu;

    public AttachmentMenuFocusListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AttachmentMenu attachmentMenu = this.menu;
        Objects.requireNonNull(attachmentMenu);
        // Losing focus calls hide() only while B is true.
        if (!hasFocus && attachmentMenu.B) {
            attachmentMenu.hide();
        }
    }
}
