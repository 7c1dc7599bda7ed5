// Stand-in for the video-call SDK's video render view (the real SDK is not served by the
// registry): a view that video frames are drawn into, optionally mirrored.
package render;

public interface VideoRenderView {
    void setMirror(boolean mirror);

    void release();
}
