/*
 * LiveData observer that casts each value to Resource and hands non-null ones to
 * ScanQRFragment.handleTestKitState for its fragment; null values are ignored.
 */
package app.scanqr;

import androidx.lifecycle.Observer;

import resource.Resource;

import com.zalvavo.bellahealth.presentation.scanqr.ScanQRFragment;

public final class ScanQrObserver<T> implements Observer {

    public final ScanQRFragment fragment;

    public ScanQrObserver(ScanQRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (resource != null) {
            ScanQRFragment.handleTestKitState(this.fragment, resource);
        }
    }
}
