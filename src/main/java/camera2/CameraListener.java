/*
 * Receives camera notifications: device close and device disconnect both arrive as onStopped, and
 * failures arrive as onError with a category.
 */
package camera2;

public interface CameraListener {
	void onStopped();
	void onError(CameraError p0);
}
