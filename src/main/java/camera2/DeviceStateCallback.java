/*
 * Reacts to camera device lifecycle events on behalf of a MessagesAdapter. When the device opens,
 * it stores the device on the adapter and asks it to create a capture session, whose results go to
 * the adapter's sessionCallback on the adapter's handler. Closing and disconnecting both end with
 * listeners being told the camera stopped. Device errors and failure to start a session are
 * reported as SystemFailure.
 */
package camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import events.Listeners;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

public final class DeviceStateCallback extends CameraDevice.StateCallback {
	
	public final MessagesAdapter controller;
	
	
	public DeviceStateCallback(MessagesAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClosed(CameraDevice device) {
		MessagesAdapter messagesAdapter = this.controller;
		messagesAdapter.logger.info(this.controller.tag, "Camera device closed for ID " + device.getId());
		// ClosedNotifier calls onStopped on whichever CameraListener it is invoked with.
		Listeners.notifyListeners(this.controller.listeners, ClosedNotifier.INSTANCE);
	}
	
	@Override
	public void onDisconnected(CameraDevice device) {
		MessagesAdapter messagesAdapter = this.controller;
		messagesAdapter.logger.info(this.controller.tag, "Camera device disconnected for ID " + device.getId());
		// A disconnect is handled like a close: DisconnectedNotifier also calls onStopped, so
		// listeners cannot tell the two cases apart.
		Listeners.notifyListeners(this.controller.listeners, DisconnectedNotifier.INSTANCE);
	}
	
	@Override
	public void onError(CameraDevice device, int errorCode) {
		MessagesAdapter messagesAdapter = this.controller;
		// The numeric error code appears only in this info log; callers see SystemFailure whatever
		// the code is.
		messagesAdapter.logger.info(this.controller.tag, "Camera device encountered error: " + errorCode + " for ID " + device.getId());
		this.controller.reportError(CameraError.SystemFailure);
	}
	
	@Override
	public void onOpened(CameraDevice device) {
		MessagesAdapter messagesAdapter2 = this.controller;
		messagesAdapter2.logger.info(this.controller.tag, "Camera device opened for ID " + device.getId());
		// The device is stored before session creation so that SessionStateCallback.onConfigured
		// can read it later; if it is null there, that method warns and returns.
		this.controller.cameraDevice = device;
		try {
			MessagesAdapter messagesAdapter3 = this.controller;
			Objects.requireNonNull(messagesAdapter3);
			final List outputs = CollectionsKt.listOf(null);
			messagesAdapter3 = this.controller;
			// Session configuration results arrive asynchronously on the adapter's handler, not
			// within this call.
			device.createCaptureSession(outputs, messagesAdapter3.sessionCallback, messagesAdapter3.handler);
		}
		catch (CameraAccessException ex) {
			// On failure, cameraDevice stays set on the adapter, and no session callback will
			// follow.
			messagesAdapter2 = this.controller;
			messagesAdapter2.logger.info(this.controller.tag, "Exception encountered creating capture session: " + ex.getReason());
			this.controller.reportError(CameraError.SystemFailure);
		}
	}
}
