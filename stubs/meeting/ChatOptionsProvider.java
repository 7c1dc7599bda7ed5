// Stand-in for the video-call SDK's device controller (the real SDK is not served by the
// registry): lists the audio devices, holds the chosen audio device and camera, switches
// between front and back camera, and tells device listeners when the audio list changes.
package meeting;

import java.util.List;

import device.ChatSlot;
import device.DeviceListener;

public interface ChatOptionsProvider {
    List<ChatSlot> getAudioDevices();

    ChatSlot getAudioDevice();

    void chooseAudioDevice(ChatSlot device);

    ChatSlot getCameraDevice();

    void switchCamera();

    void addDeviceListener(DeviceListener listener);

    void removeListener(DeviceListener listener);
}
