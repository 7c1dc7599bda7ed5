// Stand-in for the video-call SDK's camera capture source (the real SDK is not served by the
// registry): a capture source with a chosen camera, a capture format (the "callback") and the
// view its frames are shown in.
package capture;

import device.ChatSlot;
import render.VideoRenderView;

public interface VideoSource extends CaptureSource {
    ChatSlot getCamera();

    void setCamera(ChatSlot camera);

    Size getCallback();

    void setCallback(Size format);

    void setRenderView(VideoRenderView view);
}
