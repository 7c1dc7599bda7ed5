// Stand-in for the video-call SDK's surface-texture capture source factory (the real SDK is not
// served by the registry): holds the logger and the EGL core factory a camera capture source
// would draw its frames with. The stand-in captures no frames.
package so;

import egl.EglCoreFactory;
import kp.Logger;

public class CaptureHelper {
    public final Logger logger;
    public final EglCoreFactory eglCoreFactory;

    public CaptureHelper(Logger logger, EglCoreFactory eglCoreFactory) {
        this.logger = logger;
        this.eglCoreFactory = eglCoreFactory;
    }
}
