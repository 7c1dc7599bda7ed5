/*
 * Logs the content Uri that the media scanner reports for a saved photo, under the camera
 * fragment's TAG.
 */
package camera;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;

/**
 * Listens to media scanner in the Image Capture.
 */
public final class CaptureScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final FragmentCamera fragment;

    public CaptureScanListener(FragmentCamera fragment) {
        this.fragment=fragment;
    }
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        FragmentCamera urifragment = this.fragment;
        // If the scanner passes a null uri, string concatenation logs it as "null".
        Log.d(urifragment.TAG, "Image capture scanned into media store: " + uri);
    }
}
