/*
 * Group identified by groupId alone: equality and hash ignore sizes and the points, so two groups
 * with the same id match as set or map keys.
 */
package app.pattern;

import com.google.zxing.ResultPoint;

public final class ScanGroup {

    public final int groupId;
    public final int[] sizes;
    public final ResultPoint[] pairs;

    /**
     * Builds two ResultPoints at firstX and secondX on row y; the sizes array is kept by
     * reference.
     */
    public ScanGroup(int groupId, int[] sizes, int firstX, int secondX, int y) {
        this.groupId = groupId;
        this.sizes = sizes;
        float afY = y;
        pairs = new ResultPoint[] {
                // both points lie on the same row y
                new ResultPoint(firstX, afY),
                new ResultPoint(secondX, afY)
        };
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScanGroup)) {
            return false;
        }
        ScanGroup that = (ScanGroup) obj;
        return groupId == that.groupId;
    }

    @Override
    public int hashCode() {
        return groupId;
    }
}
