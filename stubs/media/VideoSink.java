// Stand-in for the video-call SDK's video sink (the real SDK is not served by the registry):
// receives the frames of a video source.
package media;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
