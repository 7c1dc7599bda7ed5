/*
 * Alert-dialog button listener that closes the dialog it receives and does nothing when that
 * dialog is null.
 */
package com.zalvavo.bellahealth.presentation.signup;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DialogDismissListener implements AlertDialogConfig.AlertDialogListener {
   @Override
   public void onClick(Dialog dialog) {
      if (dialog != null) {
         dialog.dismiss();
      }

   }
}
