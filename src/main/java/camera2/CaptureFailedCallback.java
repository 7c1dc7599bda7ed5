/*
 * Turns a failed capture on a camera session into an error log line and a SystemFailure report,
 * using the logger, tag and reportError of the shared MessagesAdapter.
 */
package camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

public final class CaptureFailedCallback extends CameraCaptureSession.CaptureCallback {
	
	public final MessagesAdapter controller;
	
	
	public CaptureFailedCallback(MessagesAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
		controller.logger.error(controller.tag, "Camera capture session failed: " + failure);
		// Every capture failure maps to SystemFailure; the CaptureFailure details appear only in
		// the log.
		controller.reportError(CameraError.SystemFailure);
	}
}
