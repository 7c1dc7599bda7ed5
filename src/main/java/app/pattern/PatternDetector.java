package app.pattern;

import com.google.zxing.oned.OneDReader;

public abstract class PatternDetector extends OneDReader {

    /**
     * Scratch buffers shared by subclasses; each holds a fixed number of slots and is reused
     * across calls rather than reallocated.
     */
    public final int[] sums = new int[4];

    public final int[] histogram = new int[8];

    public final float[] weights = new float[4];

    public final float[] distances = new float[4];

    /**
     * Both halves are sized to half the histogram, so each holds four counts.
     */
    public final int[] leftHalf = new int[histogram.length / 2];

    public final int[] rightHalf = new int[histogram.length / 2];


    // Returns the index of the first pattern whose variance against the counts is below 0.2
    // Throws: NotFoundException if no pattern matches
    public static int indexOfClosestPattern(int[] histogram, int[][] patterns) throws com.google.zxing.NotFoundException {
        // The first pattern under the threshold wins, so pattern order decides ties rather than
        // the lowest difference.
        for (int i = 0; i < patterns.length; i++) {
            float difference = OneDReader.patternMatchVariance(histogram, patterns[i], 0.45f);
            if (difference < 0.2f)
                return i;
        }
        throw com.google.zxing.NotFoundException.getNotFoundInstance();
    }

    // Decrements the count at the index of the smallest weight
    public static void decrementMinimum(int[] histogram, float[] weights) {
        int index = 0;
        float current = weights[0]; // Minimum value
        // Ties keep the earlier index because the comparison is strict; histogram and weights must
        // be the same length or longer weights are ignored.
        for (int i = 1; i < histogram.length; i++) { // Find minimum value, start at 1
            if (weights[i] < current) {
                index = i;
                current = weights[i];
            }
        }
        histogram[index]--;
    }

    // Increments the count at the index of the largest weight
    public static void incrementMaximum(int[] histogram, float[] weights) {
        int index = 0;
        float current = weights[0]; // Maximum value
        // Strict comparison keeps the earliest index among equal maxima.
        for (int i = 1; i < histogram.length; i++) { // Find maximum value, start at 1
            if (weights[i] > current) {
                index= i;
                current = weights[i];
            }
        }
        histogram[index]++;
    }

    /**
     * Accepts only when the first two counts make up a share between about 0.79 and 0.89 of the
     * first four; e.g. 8+9 of 8+9+2+2 = 17/21 ≈ 0.81 passes.
     */
    public static boolean isFinderRatio(int[] histogram) {
        int totalModuleSize = histogram[0] + histogram[1];
        // Only the first four counts enter the ratio, while the min/max scan below covers the
        // whole array; a total of zero gives NaN, which fails both range checks.
        float moduleSize = (float)totalModuleSize / (float)(histogram[2] + totalModuleSize + histogram[3]);

        // The share of the first two counts in the total must lie within the accepted range
        boolean sideBiasedFinder = moduleSize >= 0.7916667f && moduleSize <= 0.89285713f;

        int min = Integer.MAX_VALUE; // minimum value
        int max = Integer.MIN_VALUE; // maximum value

        // Any zero count makes min zero, so max >= 10 * min always holds and the check rejects.
        for (int val : histogram) {
            if (val > max) max = val;
            if (val < min) min = val;
        }

        // Reject when the largest count is ten or more times the smallest
        if (    sideBiasedFinder &&
                max >= 10 * min)
            return false;

        return sideBiasedFinder;
    }

}
