// Stand-in for the video-call SDK's video source adapter (the SDK is not served by the registry),
// written from its callers: an adapter whose capture resources are given back, once, when it is
// released.
package com.xodee.client.video;

public class VideoSourceAdapter {
    private Runnable releaseCallback;

    public VideoSourceAdapter(Runnable releaseCallback) {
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
