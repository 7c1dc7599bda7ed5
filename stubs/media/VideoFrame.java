// Stand-in for the video-call SDK's video frame (the real SDK is not served by the registry):
// a buffer with its timestamp and rotation; its size is the buffer's.
package media;

public class VideoFrame {
    public final long timestampNs;
    public final VideoFrameBuffer buffer;
    public final VideoRotation rotation;

    public VideoFrame(long timestampNs, VideoFrameBuffer buffer) {
        this(timestampNs, buffer, VideoRotation.Rotation0);
    }

    public VideoFrame(long timestampNs, VideoFrameBuffer buffer, VideoRotation rotation) {
        this.timestampNs = timestampNs;
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public int getWidth() {
        return buffer.getWidth();
    }

    public int getHeight() {
        return buffer.getHeight();
    }
}
