// Stand-in for the video-call SDK's video capture format (the real SDK is not served by the
// registry): a capture width (x), height (y) and frame rate.
package capture;

public class Size {
    public final int x;
    public final int y;
    public final int frameRate;

    public Size(int x, int y, int frameRate) {
        this.x = x;
        this.y = y;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        return x + " x " + y + " @" + frameRate;
    }
}
