/*
 * WebView client that closes any dialog kept in the static DialogHolder slot when a page starts or
 * finishes loading, then clears the slot. Both callbacks run the same steps and catch any
 * Exception, so a failed dismissal does not escape into the page-loading callbacks.
 */
package app.webview;

import app.main.DialogHolder;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DialogDismissingWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (DialogHolder.dialog != null) {
                Dialog dialog = DialogHolder.dialog;
                if (dialog.isShowing()) {
                    Dialog dialog2 = DialogHolder.dialog;
                    dialog2.dismiss();
                }
                // Clearing the shared slot means the dialog is dismissed at most once, by
                // whichever page event arrives first.
                DialogHolder.dialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            if (DialogHolder.dialog != null) {
                Dialog dialog = DialogHolder.dialog;
                if (dialog.isShowing()) {
                    Dialog dialog2 = DialogHolder.dialog;
                    dialog2.dismiss();
                }
                DialogHolder.dialog = null;
            }
        } catch (Exception ignored) {
        }
        // Here the superclass call comes after the dismissal, whereas onPageFinished calls it
        // first.
        super.onPageStarted(view, url, favicon);
    }
}
