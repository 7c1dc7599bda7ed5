/*
 * Dialog button listener for the certificate-error alert: it dismisses the dialog when one is
 * given, then sends the booking fragment home or back through navigateHomeOrBack.
 */
package app.ellelor.menu;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;

import app.dialog.AlertDialogConfig;

public final class SslCancelAction implements AlertDialogConfig.AlertDialogListener {
   public final EllelorBookingFragment fragment;

   public SslCancelAction(EllelorBookingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(Dialog dialog) {
      if (dialog != null) {
         dialog.dismiss();
      }

      EllelorBookingFragment fragment = this.fragment;
      fragment.navigateHomeOrBack();
   }
}
