// Stand-in for the video-call SDK's EGL renderer (the SDK is not served by the registry), written
// from its callers: a renderer whose drawing resources are given back, once, when it is released.
package org.amazon.chime.webrtc;

public class EglRenderer {
    private Runnable releaseCallback;

    public EglRenderer(Runnable releaseCallback) {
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
