/*
 * Handles the result of a CameraX photo save into outputFile. A failure is only logged. A
 * successful save records the file Uri on the fragment and asks the media scanner to index the
 * file, with a MIME type taken from its extension and CaptureScanListener receiving the result. It
 * then swaps the camera controls for the preview group and loads the image into the preview view
 * with Glide.
 */
package camera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;

import java.io.File;

import app.binding.CameraBinding;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageCapture;
import androidx.core.net.UriKt;
import app.maps.ViewExtensions;
import kotlin.text.StringsKt;

public final class PhotoCaptureCallback implements ImageCapture.OnImageSavedCallback {
    public final FragmentCamera fragment;
    public final File outputFile;

    public PhotoCaptureCallback(FragmentCamera fragment, File outputFile) {
        this.fragment=fragment; this.outputFile = outputFile;
    }

    @Override
    public void onError(ImageCaptureException exc) {
        Log.e(this.fragment.TAG, "Photo capture failed: " + exc.getMessage(), exc);
    }
    
    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        this.fragment.savedUri=Uri.fromFile(this.outputFile);
        Uri uri = this.fragment.savedUri;
        if (uri!=null) {
            FragmentCamera fragment2=this.fragment;
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // toFile needs a file-scheme Uri, which holds here because Uri.fromFile built it.
            File file = UriKt.toFile(uri);
            String name = file.getName();
            // For "IMG_1.jpg" the token is "jpg". A name with no dot gives the "" default, and an
            // unknown extension gives a null type from getMimeTypeFromExtension.
            String token=StringsKt.substringAfterLast(name, '.', "");
            String type = mimeTypeMap.getMimeTypeFromExtension(token);
            Context context = fragment2.getContext();
            File scannedFile = UriKt.toFile(uri);
            String path = scannedFile.getAbsolutePath();
            String[] paths=new String[]{path};
            String[] mimeTypes=new String[]{type};
            MediaScannerConnection.scanFile(context, paths, mimeTypes, new CaptureScanListener(fragment2));
            // The preview group is shown and the camera group hidden, so the saved shot takes the
            // place of the live camera view.
            Group group = ((CameraBinding) fragment2.getBinding()).groupPreview;
            ViewExtensions.show(group);
            Group group2 = ((CameraBinding) fragment2.getBinding()).groupCamera;
            ViewExtensions.hide(group2);
            // requireContext, unlike getContext above, throws when the fragment has no context
            // instead of returning null.
            Glide.with(fragment2.requireContext()).load(uri).into(((CameraBinding) fragment2.getBinding()).ivPreview);
        }
    }
}
