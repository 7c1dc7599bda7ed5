/*
 * Contract for camera events: a slot configured with a capture size, a slot closed, and a
 * selection made from a fragment.
 */
package app.videocall.ui;

public interface MeetingCallbacks {
    void onCameraConfigured(device.ChatSlot chatSlot, capture.Size videoSize);

    void onCameraClosed(device.ChatSlot chatSlot);

    void onCameraSelected(androidx.fragment.app.Fragment fragment, device.ChatSlot chatSlot, device.ChatSlot chatSlot2, capture.Size videoSize);
}
