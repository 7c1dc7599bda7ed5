// Stand-in for the video-call SDK's frame rotation (the real SDK is not served by the registry):
// how far clockwise a frame must be turned to be upright.
package media;

public enum VideoRotation {
    Rotation0(0), Rotation90(90), Rotation180(180), Rotation270(270);

    public final int degrees;

    VideoRotation(int degrees) {
        this.degrees = degrees;
    }
}
