/*
 * Back-press callback, enabled on construction, that routes each back press to the fragment's
 * resetTestFlow instead of the default back handling.
 */
package app.scanqr;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.scanqr.ScanQRFragment;

public final class ScanQrBackCallback extends OnBackPressedCallback {

    public final ScanQRFragment fragment;

    public ScanQrBackCallback(ScanQRFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        this.fragment.resetTestFlow();
    }
}
