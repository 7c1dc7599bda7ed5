package ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

import java.util.Objects;

/**
 * Key listener for the {@link AttachmentMenu}. If back is pressed, {@link AttachmentMenu#hide()}
 * is called and the key is consumed.
 */
public final class AttachmentMenuKeyListener implements View.OnKeyListener {
    public final AttachmentMenu menu;

    public AttachmentMenuKeyListener(AttachmentMenu attachmentMenu) {
        this.menu = attachmentMenu;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AttachmentMenu attachmentMenu = this.menu;
        Objects.requireNonNull(attachmentMenu);
        // 4 is the back key
        if (keyCode != 4) {
            return false;
        }
        // Back is consumed for both key down and key up, so hide() runs twice per press.
        attachmentMenu.hide();
        return true;
    }
}
