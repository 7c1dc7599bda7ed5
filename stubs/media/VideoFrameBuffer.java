// Stand-in for the video-call SDK's video frame buffer (the real SDK is not served by the
// registry): pixels of a given size whose memory is counted by retain and release.
package media;

public interface VideoFrameBuffer {
    int getWidth();

    int getHeight();

    void retain();

    void release();
}
