package app.consent;

import android.app.Dialog;

import app.alerts.AlertDialogConfig;

public final class DialogDismisser implements AlertDialogConfig.AlertDialogListener {
  @Override
  public void dismissDialog(Dialog dialog) {
    // A null dialog is ignored instead of throwing an exception.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
