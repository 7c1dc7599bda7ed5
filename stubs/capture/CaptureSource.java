// Stand-in for the video-call SDK's video capture source (the real SDK is not served by the
// registry): something that can be started and stopped.
package capture;

public interface CaptureSource {
    void start();

    void stop();
}
