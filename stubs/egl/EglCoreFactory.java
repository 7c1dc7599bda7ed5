// Stand-in for the video-call SDK's EGL core factory (the real SDK is not served by the
// registry): makes a new EGL core each time it is asked.
package egl;

public class EglCoreFactory {
    public EglCore create() {
        return new EglCore();
    }
}
