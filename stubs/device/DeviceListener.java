// Stand-in for the video-call SDK's device-change observer (the real SDK is not served by the
// registry): told the new list of audio devices when it changes.
package device;

import java.util.List;

public interface DeviceListener {
    void onDevicesUpdated(List<ChatSlot> devices);
}
