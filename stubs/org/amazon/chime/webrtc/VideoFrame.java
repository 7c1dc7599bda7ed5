// Stand-in for the video-call SDK's media-layer video frame (the SDK is not served by the
// registry), written from its callers: only the frame's I420 buffer type, which is released
// when no longer used.
package org.amazon.chime.webrtc;

public class VideoFrame {

    public interface I420Buffer {
        void release();
    }
}
