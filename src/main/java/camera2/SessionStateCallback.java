/*
 * Handles capture-session configuration results for a MessagesAdapter. A failed configuration is
 * reported and the session closed. A configured session is stored on the adapter, and a capture
 * request is built from the device set by DeviceStateCallback.onOpened. On that path it then
 * reports ConfigurationFailure, and an access exception is reported as SystemFailure.
 */
package camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
	
	public final MessagesAdapter controller;
	
	
	public SessionStateCallback(MessagesAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public void onConfigureFailed(CameraCaptureSession session) {
		this.controller.logger.error(this.controller.tag, "Camera session configuration failed with device ID: " + session.getDevice().getId());
		// The failure is reported before the session is closed; captureSession is never set in
		// this path.
		this.controller.reportError(CameraError.ConfigurationFailure);
		session.close();
	}
	
	@Override
	public void onConfigured(CameraCaptureSession session) {
		this.controller.logger.info(this.controller.tag, "Camera capture session configured for session with device ID: " + session.getDevice().getId());
		// The session is stored before the device check, so the catch block below can read its
		// device ID.
		this.controller.captureSession = session;
		CameraDevice cameraDevice = this.controller.cameraDevice;
		// If the device is missing, the session stays stored and nothing is reported.
		if (cameraDevice == null) {
			this.controller.logger.warn(this.controller.tag, "createCaptureRequest called without device set, may be mid restart");
			return;
		}
		try {
			// The request built from template 3 is not kept.
			cameraDevice.createCaptureRequest(3);
			// No FPS ranges are available here, so the session is reported as misconfigured.
			this.controller.logger.error(this.controller.tag, "Could not retrieve camera FPS ranges");
			this.controller.reportError(CameraError.ConfigurationFailure);
		}
		catch (CameraAccessException ex) {
			CameraCaptureSession captureSession = this.controller.captureSession;
			// Both lookups fall back to null, so a missing session produces "device ID: null" in
			// the message instead of an exception.
			CameraDevice sessionDevice = captureSession != null ? captureSession.getDevice() : null;
			String deviceId = sessionDevice != null ? sessionDevice.getId() : null;
			this.controller.logger.error(this.controller.tag, "Failed to start capture request with device ID: " + deviceId + ", exception:" + ex);
			this.controller.reportError(CameraError.SystemFailure);
		}
	}
}
