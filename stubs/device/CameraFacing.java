// Stand-in for the video-call SDK's media device type (the real SDK is not served by the
// registry): what kind of camera or audio route a device is.
package device;

public enum CameraFacing {
    VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA, AUDIO_BUILTIN_SPEAKER, AUDIO_HANDSET, AUDIO_WIRED_HEADSET, AUDIO_BLUETOOTH, OTHER
}
