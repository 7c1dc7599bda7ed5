// Stand-in for the video-call SDK's I420 frame buffer (the SDK is not served by the registry),
// written from its callers: a buffer whose memory is given back, once, when it is released.
package com.xodee.client.video;

import org.amazon.chime.webrtc.VideoFrame;

public class VideoFrameI420Buffer implements VideoFrame.I420Buffer {
    private Runnable releaseCallback;

    public VideoFrameI420Buffer(Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public synchronized void release() {
        if (releaseCallback != null) {
            Runnable callback = releaseCallback;
            releaseCallback = null;
            callback.run();
        }
    }
}
