/*
 * A Runnable meant to run once the provider future completes. It stores the provider on the
 * fragment and only then calls bindCameraUseCases, so the provider is set before the binding call
 * runs.
 */
package camera;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;

import java.util.concurrent.ExecutionException;

/**
 * Runs once the camera provider is ready: keeps it on the fragment and binds the preview and
 * capture use cases.
 */
public final class CameraInitListener implements Runnable {
    public final FragmentCamera fragment;
    public final ListenableFuture<ProcessCameraProvider> providerFuture;

    public CameraInitListener(FragmentCamera fragment, ListenableFuture<ProcessCameraProvider> providerFuture) {
        this.fragment = fragment;
        this.providerFuture = providerFuture;
    }

    @Override
    public void run() {
        // The future is already done when this runs, so get() does not block; a failed
        // initialization is rethrown.
        try {
            // InterruptedException is wrapped the same way as a failed initialization, so either
            // one ends run before any binding happens.
            this.fragment.cameraProvider = this.providerFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException("Camera initialization failed.", e);
        }
        this.fragment.bindCameraUseCases();
    }
}
