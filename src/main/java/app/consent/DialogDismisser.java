/*
 * Alert dialog listener whose click dismisses the dialog it receives and does nothing when it gets
 * null.
 */
package app.consent;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DialogDismisser implements AlertDialogConfig.AlertDialogListener {
  @Override
  public void onClick(Dialog dialog) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
