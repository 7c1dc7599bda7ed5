/*
 * Update button handler for the update dialog. It opens the item's Android store link, then closes
 * the dialog and clears isUpdateDialogShown.
 */
package app.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.dialog.AlertDialogConfig;

public final class UpdateOpenStoreListener implements AlertDialogConfig.AlertDialogListener {
    public final AppUpdateItem item;
    public final MainActivity activity;
    public UpdateOpenStoreListener(final AppUpdateItem item, final MainActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(final Dialog dialog) {
        // An empty link skips opening anything, but the dialog is still dismissed and the flag
        // cleared.
        if (this.item.getAndroidUrl().length() > 0) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.item.getAndroidUrl())));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.isUpdateDialogShown = false;
    }
}
