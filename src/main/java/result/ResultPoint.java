package result;

import com.google.zxing.common.detector.MathUtils;

/**
 * Encapsulates a point of interest in an image containing a barcode.
 */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the coordinates exactly, with no tolerance.
        if (other instanceof ResultPoint) {
            ResultPoint otherPoint = (ResultPoint) other;
            return x == otherPoint.x && y == otherPoint.y;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Derived from the same bit patterns that equals compares, so equal points hash alike. For
        // example, (1.0,2.0) gives 31*0x3F800000 + 0x40000000.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return "(" + x + ',' + y + ')';
    }

    /**
     * @param pattern1 first pattern
     * @param pattern2 second pattern
     * @return distance between two points
     */
    public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
        // Both points must be non-null, or this throws a NullPointerException.
        return MathUtils.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y);
    }
}
