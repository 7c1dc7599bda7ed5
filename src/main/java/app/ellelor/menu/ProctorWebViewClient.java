/*
 * WebViewClient for the booking fragment's web view that hides the fragment's progress bar when a
 * page starts, when it finishes and on certificate errors. On a certificate error it cancels the
 * load and builds a message from the error type plus ssl_error_msg. It then shows an alert whose
 * cancel action leaves the screen through navigateHomeOrBack.
 */
package app.ellelor.menu;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;
import com.zalvavo.bellahealth.views.ObservableWebView;

import app.binding.PrivacyPlusTermOfUseBinding;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

public final class ProctorWebViewClient extends WebViewClient {
   public final EllelorBookingFragment fragment;
   public final WebView webView;

   /**
    * webView is used only to supply the context for the error dialog.
    */
   public ProctorWebViewClient(EllelorBookingFragment fragment, WebView webView) {
      super();
      this.fragment = fragment;
      this.webView = webView;
   }

   // Stops loading on a certificate problem and tells the user about it.
   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      if (handler != null) {
         handler.cancel();
      }

      // mBinding must be set before any callback runs; a null binding throws
      // UninitializedPropertyAccessException, here and in both page callbacks.
      PrivacyPlusTermOfUseBinding binding = this.fragment.mBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      ProgressBar progressBar = (ProgressBar) binding.progressBar;
      Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBar");
      ViewExtensions.gone(progressBar);
      // A null error throws here, after the load has already been cancelled and the bar hidden.
      Intrinsics.checkNotNull(error);
      String message;
      // Codes 0 to 3 are SslError's not-yet-valid, expired, id-mismatch and untrusted cases; any
      // other code gets an empty prefix, so only the resource text is shown.
      switch (error.getPrimaryError()) {
         case 0:
            message = "The certificate is not yet valid.";
            break;
         case 1:
            message = "The certificate has expired.";
            break;
         case 2:
            message = "The certificate Hostname mismatch.";
            break;
         case 3:
            message = "The certificate authority is not trusted.";
            break;
         default:
            message = "";
      }

      // The two parts are joined with no separator, so code 1 gives "The certificate has expired."
      // directly followed by the ssl_error_msg text.
      message = Intrinsics.stringPlus(message, this.fragment.getString(R.string.ssl_error_msg));
      SslCancelAction cancelAction = new SslCancelAction(this.fragment);
      // The dialog gets the ssl_error_ttl title, the cancel label and cancelAction as its
      // listener.
      AlertDialogManager.INSTANCE.showOptionsDialog(this.webView.getContext(), new AlertDialogConfig(false, false, "", message, "", "", "", R.string.ssl_error_ttl, -1, -1, R.string.cancel, -1, -1, null, cancelAction, null, null));
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      PrivacyPlusTermOfUseBinding binding = this.fragment.mBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      ProgressBar progressBar = (ProgressBar) binding.progressBar;
      Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBar");
      ViewExtensions.gone(progressBar);
      super.onPageStarted(view, url, favicon);
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      PrivacyPlusTermOfUseBinding binding = this.fragment.mBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      ProgressBar progressBar = (ProgressBar) binding.progressBar;
      Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBar");
      ViewExtensions.gone(progressBar);
   }
}
