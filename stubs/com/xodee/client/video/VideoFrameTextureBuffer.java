// Stand-in for the video-call SDK's texture frame buffer (the SDK is not served by the registry),
// written from its callers: a buffer whose texture is given back, once, when it is released.
package com.xodee.client.video;

public class VideoFrameTextureBuffer {
    private Runnable releaseCallback;

    public VideoFrameTextureBuffer(Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    public synchronized void release() {
        if (releaseCallback != null) {
            Runnable callback = releaseCallback;
            releaseCallback = null;
            callback.run();
        }
    }
}
