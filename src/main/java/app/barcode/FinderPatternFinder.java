/*
 * Locates vertically stacked bar patterns in a BitMatrix by matching horizontal run lengths
 * against fixed module ratios. findPatterns runs findSidePatterns with SIDE_RATIOS. It then runs
 * it again with CENTER_RATIOS, starting where the first match ends, and merges both four-point
 * results into one eight-point array. findSidePatterns tests rows through checkRunLengths, which
 * scores each window of runs with patternVariance. With multiple set, scanning resumes after each
 * match and then below all matches, until a pass finds nothing.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.zxing.common.BitMatrix;

public final class FinderPatternFinder {

    // Slots of the eight-point result that take the points found with SIDE_RATIOS
    public static final int[] ORDER_EVEN = {0, 4, 1, 5};

    // Slots of the eight-point result that take the points found with CENTER_RATIOS
    public static final int[] ORDER_ODD = {6, 2, 7, 3};

    /**
     * Eight alternating runs totalling 18 modules, starting with a set-pixel run, as
     * checkRunLengths counts them.
     */
    public static final int[] SIDE_RATIOS = {8, 1, 1, 1, 1, 1, 1, 3};

    /**
     * Nine runs, also 18 modules, so the window ends on a set-pixel run.
     */
    public static final int[] CENTER_RATIOS = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Each returned array holds the side match's top-left, top-right, bottom-left and bottom-right
     * points in slots 0, 4, 1 and 5, and the center match's in 6, 2, 7 and 3. A failed search
     * leaves its four slots null.
     */
    public static List<ResultPoint[]> findPatterns(boolean multiple, BitMatrix matrix) {
        List localPatterns = new ArrayList<>();
        int x = 0;
        int y = 0;
        boolean foundInPass = false;

        while (true) {
            int height = matrix.getHeight();
            if (y >= height) {
                return localPatterns;
            }
            int width = matrix.getWidth();

            ResultPoint[] points = new ResultPoint[8];

            ResultPoint[] sidePoints = findSidePatterns(matrix, height, width, y, x, SIDE_RATIOS);
            for (int i = 0, len = ORDER_EVEN.length; i < len; i++) {
                points[ORDER_EVEN[i]] = sidePoints[i];
            }

            // Start the second search where the first pattern ends, if it was found
            int centerY;
            if (points[4] != null) {
                x = (int) points[4].getX();
                centerY = (int) points[4].getY();
            } else {
                centerY = y;
            }

            ResultPoint[] centerPoints = findSidePatterns(matrix, height, width, centerY, x, CENTER_RATIOS);
            for (int i = 0, len = ORDER_ODD.length; i < len; i++) {
                points[ORDER_ODD[i]] = centerPoints[i];
            }

            // Slot 0 is null only if the side search failed, and slot 3 only if the center search
            // failed.
            if (points[0] == null && points[3] == null) {
                if (!foundInPass) {
                    return localPatterns;
                }
                // Move below every pattern found so far and start again at the left edge
                for (ResultPoint[] pts : (List<ResultPoint[]>) localPatterns) {
                    // Example: y at 30 with stored bottoms at rows 40 and 52 restarts the scan at
                    // row 57.
                    if (pts[1] != null) {
                        y = (int) Math.max(y, pts[1].getY());
                    }
                    if (pts[3] != null) {
                        y = Math.max(y, (int) pts[3].getY());
                    }
                }
                y += 5;
                x = 0;
                foundInPass = false;
                continue;
            }

            localPatterns.add(points);
            if (!multiple) {
                return localPatterns;
            }
            // Continue from the end of the pattern just found
            if (points[2] != null) {
                x = (int) points[2].getX();
                y = (int) points[2].getY();
            } else {
                x = (int) points[4].getX();
                y = (int) points[4].getY();
            }
            foundInPass = true;
        }
    }

    /**
     * Probes rows y, y + 5, y + 10 and so on from column x. On the first match it climbs to the
     * top matching row, then follows the pattern downward. Returns all four points or none.
     */
    public static ResultPoint[] findSidePatterns(BitMatrix matrix, int height, int width, int y, int x, int[] sideRatios) {
        ResultPoint[] points = new ResultPoint[4];
        boolean found = false;
        int y2 = y;
        int[] counters = new int[sideRatios.length];
        while (y2 < height) {
            int[] items = checkRunLengths(matrix, x, y2, width, false, sideRatios, counters);
            // On a match, walk back up to the first row that still matches
            if (items != null) {
                while (y2 > 0) {
                    y2--;
                    int[] item = checkRunLengths(matrix, x, y2, width, false, sideRatios, counters);
                    if (item == null) {
                        y2++;
                        break;
                    }
                    items = item;
                }
                points[0] = new ResultPoint(items[0], y2);
                points[1] = new ResultPoint(items[1], y2);
                found = true;
                break;
            }
            y2 += 5;
        }
        int currentY = y2 + 1;
        if (found) {
            int[] items = {(int) points[0].getX(), (int) points[1].getX()};
            int misses = 0;
            // Rows are checked from the last match's start column and accepted only if both ends
            // moved by under 5 pixels.
            for (; currentY < height; currentY++) {
                int[] item = checkRunLengths(matrix, items[0], currentY, width, false, sideRatios, counters);
                if (item != null && Math.abs(items[0] - item[0]) < 5 && Math.abs(items[1] - item[1]) < 5) {
                    // The pattern continues on this row
                    items = item;
                    misses = 0;
                } else {
                    // Tolerate a few rows without a match before giving up
                    if (misses > 25) {
                        break;
                    }
                    misses++;
                }
            }
            // Step back to the last row that matched
            currentY -= misses + 1;
            // Example: last match at row 100, misses at rows 101 to 127, break at 127 with misses
            // at 26, so currentY becomes 127 - 27 = 100.
            points[2] = new ResultPoint(items[0], currentY);
            points[3] = new ResultPoint(items[1], currentY);
        }
        // A pattern shorter than 10 rows does not count
        if (currentY - y2 < 10) {
            // This also clears the not-found case, where currentY - y2 is 1. A block whose last
            // match is 9 rows below its top is dropped too.
            Arrays.fill(points, null);
        }
        return points;
    }

    /**
     * Returns the first column and end column of a window of sideRatios.length alternating runs
     * that fits sideRatios, or null. runs is scratch space and is cleared here, and invert tracks
     * the colour of the current run.
     */
    public static int[] checkRunLengths(BitMatrix matrix, int x1, int y1, int width, boolean invert, int[] sideRatios, int[] runs) {
        Arrays.fill(runs, 0, runs.length, 0);
        int centerX1 = x1;
        int columns = centerX1;
        // Step back over at most 3 set pixels left of the start column
        int barsT = 0;
        while (matrix.get(columns, y1) && columns > 0 && barsT < 3) {
            barsT++;
            columns--;
        }
        int count = sideRatios.length;
        int runIndex = 0;
        int i = columns;
        for (; i < width; i++) {
            // If the start pixel is unset, runs[0] stays zero and counting begins at runs[1].
            if (matrix.get(i, y1) != invert) {
                runs[runIndex]++;
            } else {
                if (runIndex == count - 1) {
                    // No run may be off by more than 0.8 modules, and the mean deviation per pixel
                    // must stay below 0.42; i is the first column after the window.
                    if (patternVariance(runs, sideRatios, 0.8F) < 0.42F) {
                        return new int[]{columns, i};
                    }
                    // Drop the first two runs and shift the rest down.
                    columns += runs[0] + runs[1];
                    // Dropping two runs keeps the window starting on a set-pixel run; runs[count -
                    // 2] then restarts at 1 for pixel i.
                    runIndex--;
                    System.arraycopy(runs, 2, runs, 0, runIndex);
                    runs[runIndex] = 0;
                    runs[count - 1] = 0;
                } else {
                    runIndex++;
                }
                runs[runIndex] = 1;
                invert = !invert;
            }
        }
        // Tests a window that reaches the right edge.
        if (runIndex == count - 1 && patternVariance(runs, sideRatios, 0.8F) < 0.42F) {
            return new int[]{columns, i - 1};
        }
        return null;
    }

    /**
     * Returns the mean absolute deviation per pixel after scaling pattern to the total width, or
     * infinity. Example with SIDE_RATIOS: counters 16,2,2,2,2,2,2,6 give 2 pixels per module and a
     * result of 0. Counters 15,2,2,3,2,2,2,8 leave the last run off by 2, over the 1.6-pixel
     * limit.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int total = 0;
        int patternLength = 0;
        int numCounters = counters.length;
        for (int i = 0, len = counters.length; i < len; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            // Fewer pixels than the pattern has modules.
            return Float.POSITIVE_INFINITY;
        }
        // Scale the pattern to the measured width
        float unitBarWidth = (float) total / patternLength;
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }
}
