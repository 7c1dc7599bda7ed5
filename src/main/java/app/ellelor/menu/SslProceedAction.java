package app.ellelor.menu;

import android.app.Dialog;
import android.webkit.SslErrorHandler;

import app.dialog.AlertDialogConfig;
import kotlin.jvm.internal.Intrinsics;

public final class SslProceedAction implements AlertDialogConfig.AlertDialogListener {
   public final SslErrorHandler handler;

   public SslProceedAction(SslErrorHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick(Dialog dialog) {
      SslErrorHandler handler = this.handler;
      // handler must not be null; a null dialog is allowed and just isn't dismissed. A page whose
      // certificate failed is never loaded: the handler is cancelled.
      Intrinsics.checkNotNull(handler);
      handler.cancel();
      if (dialog != null) {
         dialog.dismiss();
      }

   }
}
