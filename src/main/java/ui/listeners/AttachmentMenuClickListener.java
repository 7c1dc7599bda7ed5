/*
 * Handles a click on one attachment menu entry chosen by type: 0 opens the gallery, 1 the camera
 * and any other value the file picker. Each path reads the menu's z listener and casts it to
 * AttachmentFragment.AttachmentMenuListener. It then hides the fragment's menu and opens the
 * target only once the needed permission is held.
 */
package ui.listeners;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

import compat.PermissionHelper;
import app.conversation2.AttachmentFragment;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.share.model.ShareKind;

public final class AttachmentMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, this selects the branch taken in onClick.
     */
    public final int type;
    public final AttachmentMenu menu;

    public AttachmentMenuClickListener(AttachmentMenu attachmentMenu, int type) {
        this.type = type;
        this.menu = attachmentMenu;
    }

    @Override
    public final void onClick(View view) {
        AttachmentMenu attachmentMenu;
        boolean permissionGranted = true;
        switch (this.type) {
            case 0: {
                attachmentMenu = this.menu;
                // When set, z must be an AttachmentFragment.AttachmentMenuListener; any other
                // MenuListener makes the cast below throw ClassCastException.
                AttachmentMenu.MenuListener listener = attachmentMenu.z;
                if (listener != null) {
                    AttachmentFragment.AttachmentMenuListener attachmentMenuListener = (AttachmentFragment.AttachmentMenuListener) listener;
                    // The menu is hidden before the permission check, so it closes even when
                    // nothing is opened.
                    attachmentMenuListener.fragment.menu.hide();
                    AttachmentFragment attachmentFragment = attachmentMenuListener.fragment;
                    // The gallery opens only when checkStoragePermission returns true; otherwise
                    // the click ends here.
                    if (attachmentFragment.checkStoragePermission(attachmentFragment.getActivity())) {
                        attachmentMenuListener.fragment.openGallery();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                attachmentMenu = this.menu;
                AttachmentMenu.MenuListener listener = attachmentMenu.z;
                if (listener != null) {
                    AttachmentFragment.AttachmentMenuListener attachmentMenuListener = (AttachmentFragment.AttachmentMenuListener) listener;
                    attachmentMenuListener.fragment.menu.hide();
                    AttachmentFragment attachmentFragment = attachmentMenuListener.fragment;
                    FragmentActivity activity = attachmentFragment.getActivity();
                    // a permission that need not be checked counts as granted
                    if ((!AttachmentFragment.shouldCheckPermission(activity, "android.permission.CAMERA") ? PackageManager.PERMISSION_GRANTED
                            : PermissionHelper.checkPermission(activity, "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED) {
                        ((AppComponents) ServiceLocator.getInstance().components).permissionRequestListener.onParticipantJoined(ShareKind.PHOTO_SHARING);
                        // Request code 2 together with cameraPermissionRequested marks this as a
                        // camera request, and the camera is not opened on this click.
                        String[] permissions = {"android.permission.CAMERA"};
                        attachmentFragment.cameraPermissionRequested = true;
                        attachmentFragment.requestPermissions(permissions, 2);
                        permissionGranted = false;
                    }
                    // permissionGranted stays true when the check passes or needs no check. For
                    // example, shouldCheckPermission returning false counts as PERMISSION_GRANTED
                    // and opens the camera at once.
                    if (permissionGranted) {
                        attachmentMenuListener.fragment.openCamera();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                attachmentMenu = this.menu;
                // As with the other types, a missing menu listener makes the click return without
                // doing anything.
                AttachmentFragment.AttachmentMenuListener attachmentMenuListener = (AttachmentFragment.AttachmentMenuListener) attachmentMenu.z;
                if (attachmentMenuListener == null) {
                    return;
                }
                attachmentMenuListener.fragment.menu.hide();
                AttachmentFragment attachmentFragment = attachmentMenuListener.fragment;
                // This flag is set before the storage check and cleared only after openFilePicker,
                // so it stays true whenever the permission is missing.
                attachmentFragment.filePickerPending = true;
                if (attachmentFragment.checkStoragePermission(attachmentFragment.getActivity())) {
                    attachmentMenuListener.fragment.openFilePicker();
                    attachmentMenuListener.fragment.filePickerPending = false;
                    return;
                }
                return;
            }
        }
    }
}
