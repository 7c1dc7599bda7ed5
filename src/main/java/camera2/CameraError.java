/*
 * Failure categories that the camera callbacks pass to reportError and that CameraListener.onError
 * receives.
 */
package camera2;

public enum CameraError {
	Unknown,
	PermissionError,
	SystemFailure,
	ConfigurationFailure,
}
