/*
 * Produces a brief white flash over the camera screen through the root view's foreground, using
 * two runs of the same class that are chained by posting.
 */
package camera;

import android.graphics.drawable.ColorDrawable;

import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;

import app.binding.CameraBinding;

/**
 * Mode 0 turns the camera overlay white and schedules the clearing run after 100 ms;
 * any other mode clears the overlay again.
 */
public final class CaptureFlashRunnable implements Runnable {
    public final FragmentCamera fragment;
    public final int mode;

    public CaptureFlashRunnable(FragmentCamera fragment, int i) {
        this.mode=i; this.fragment=fragment;
    }

    @Override
    public final void run() {
        int i=this.mode;
        FragmentCamera fragment=this.fragment;
        switch (i){
            case 0:
                ((CameraBinding)fragment.getBinding()).rootView.setForeground(new ColorDrawable(-1));
                CaptureFlashRunnable runnable = new CaptureFlashRunnable(fragment,1);
                ((CameraBinding) fragment.getBinding()).rootView.postDelayed(runnable, 100L);
                break;
            default:
                ((CameraBinding)fragment.getBinding()).rootView.setForeground(null);
                break;
        }

    }
}
