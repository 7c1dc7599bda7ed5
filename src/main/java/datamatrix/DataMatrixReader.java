/*
 * Turns a binarized image into a decoded Data Matrix result along one of two paths. With the
 * PURE_BARCODE hint, it measures the module size from the first black run at the top-left and
 * samples each module centre straight into a new matrix. Otherwise a Detector finds corner points,
 * transition counts along the edges settle their order, a missing corner is estimated, and a
 * perspective grid sample produces the module matrix. Both paths hand the matrix to the shared
 * Decoder and wrap its text, raw bytes, points and optional metadata in a Result.
 */
package datamatrix;

import result.BarcodeFormat;
import result.BinaryBitmap;
import result.ChecksumException;
import result.DecodeHintType;
import result.FormatException;
import result.NotFoundException;
import result.Reader;
import result.Result;
import result.ResultMetadataType;
import result.ResultPoint;

import java.util.List;
import java.util.Map;

import common.BitMatrix;
import common.DecoderResult;
import common.GridSampler;

import decoder.Decoder;

import detector.Detector;

import mathutil.MathUtils;
import mathutil.TransformFactory;

public final class DataMatrixReader implements Reader {
    /**
     * Shared zero-length array reported as the result points on the pure-barcode path, where no
     * corners are located.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * One Decoder per reader, reused by every decode call on this instance.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // Null hints always take the detector path below.
        return this.decode(image, (Map)null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        ResultPoint[] points;
        DecoderResult decoderResult;
        // Only the key's presence matters; the hint's value is never read.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.getBlackMatrix();
            int[] topLeftOnBit = bits.getTopLeftOnBit();
            int[] bottomRightOnBit = bits.getBottomRightOnBit();
            if (topLeftOnBit != null && bottomRightOnBit != null) {
                // Measure one module by walking right from the top-left black pixel
                int width = bits.width;
                int x = topLeftOnBit[0];
                int y = topLeftOnBit[1];
                // Assumes the first black run on the top row is exactly one module wide; a run
                // reaching the right edge gives no usable size.
                while (x < width && bits.get(x, y)) {
                    x++;
                }
                if (x == width) {
                    throw NotFoundException.INSTANCE;
                }
                int moduleSize = x - topLeftOnBit[0];
                if (moduleSize == 0) {
                    throw NotFoundException.INSTANCE;
                }
                int top = topLeftOnBit[1];
                int bottom = bottomRightOnBit[1];
                int left = topLeftOnBit[0];
                // Integer division truncates partial modules: a span from x=10 to x=109 with
                // moduleSize 5 gives 100 / 5 = 20 columns.
                int dataWidth = (bottomRightOnBit[0] - left + 1) / moduleSize;
                int dataHeight = (bottom - top + 1) / moduleSize;
                if (dataWidth > 0 && dataHeight > 0) {
                    // Sampling starts half a module in, so each read hits a module centre: with
                    // moduleSize 5 and left 10, columns are read at x = 12, 17, 22 and so on.
                    int matrixX = moduleSize / 2;
                    int matrixY = top + matrixX;
                    int sampleLeft = left + matrixX;
                    BitMatrix newBits = new BitMatrix(dataWidth, dataHeight);

                    for(int i = 0; i < dataHeight; ++i) {
                        int iOffset = matrixY + i * moduleSize;

                        for(int j = 0; j < dataWidth; ++j) {
                            if (bits.get(sampleLeft + j * moduleSize, iOffset)) {
                                newBits.set(j, i);
                            }
                        }
                    }

                    decoderResult = this.decoder.decode(newBits);
                    points = EMPTY_POINTS;
                } else {
                    throw NotFoundException.INSTANCE;
                }
            } else {
                throw NotFoundException.INSTANCE;
            }
        } else {
            BitMatrix matrix = image.getBlackMatrix();
            Detector d = new Detector(matrix);
            // Index 3 becomes C and index 2 becomes D, so the four counts below run around the
            // sides A-B, B-C, C-D and D-A.
            ResultPoint[] cornerPoints = d.rectangleDetector.detect();
            ResultPoint pointA = cornerPoints[0];
            ResultPoint pointB = cornerPoints[1];
            ResultPoint pointC = cornerPoints[3];
            ResultPoint pointD = cornerPoints[2];
            int tl = d.transitionsBetween(pointA, pointB);
            int bl = d.transitionsBetween(pointB, pointC);
            int br = d.transitionsBetween(pointC, pointD);
            int tr = d.transitionsBetween(pointD, pointA);
            ResultPoint[] ref = new ResultPoint[]{pointD, pointA, pointB, pointC};
            // Define the points ordering and distances depending of their location on the matrix
            if (tl > bl) {
                ref[0] = pointA;
                ref[1] = pointB;
                ref[2] = pointC;
                ref[3] = pointD;
                tl = bl;
            }
            if (tl > br) {
                ref[0] = pointB;
                ref[1] = pointC;
                ref[2] = pointD;
                ref[3] = pointA;
            } else {
                br = tl;
            }
            if (br > tr) {
                ref[0] = pointC;
                ref[1] = pointD;
                ref[2] = pointA;
                ref[3] = pointB;
            }

            ResultPoint pointA2 = ref[0];
            ResultPoint pointB2 = ref[1];
            ResultPoint pointC2 = ref[2];
            ResultPoint pointD2 = ref[3];
            // Addition binds before the shift, so this is (count + 1) * 4: 5 transitions give a
            // shift of 24.
            tl = d.transitionsBetween(pointA2, pointD2) + 1 << 2;
            ResultPoint c1 = Detector.shiftPoint(pointB2, pointC2, tl);
            ResultPoint c2 = Detector.shiftPoint(pointC2, pointB2, tl);
            // Keeps the order when the point stepped from B toward C sees fewer transitions to A
            // than the point stepped from C toward B sees to D; otherwise the corners rotate by
            // one place.
            if (d.transitionsBetween(c1, pointA2) < d.transitionsBetween(c2, pointD2)) {
                ref[0] = pointA2;
                ref[1] = pointB2;
                ref[2] = pointC2;
                ref[3] = pointD2;
            } else {
                ref[0] = pointB2;
                ref[1] = pointC2;
                ref[2] = pointD2;
                ref[3] = pointA2;
            }

            ResultPoint pointA3 = ref[0];
            ResultPoint pointB3 = ref[1];
            ResultPoint pointC3 = ref[2];
            ResultPoint pointD3 = ref[3];
            tl = d.transitionsBetween(pointA3, pointD3);
            // m1 steps from A toward B and m2 steps from C toward B, each by four times one more
            // than a transition count; both serve as reference points when choosing the fourth
            // corner.
            ResultPoint m1 = Detector.shiftPoint(pointA3, pointB3, d.transitionsBetween(pointB3, pointD3) + 1 << 2);
            ResultPoint m2 = Detector.shiftPoint(pointC3, pointB3, tl + 1 << 2);
            int tMidDist = d.transitionsBetween(m1, pointD3);
            int tlMidDist = d.transitionsBetween(m2, pointD3);
            // Two candidates for the fourth corner, one derived from each neighbouring side
            float topDivisor = (float)(tMidDist + 1);
            // The x offset is the B-to-C x difference divided by the divisor: C.x - B.x = 100 with
            // tMidDist = 9 puts the candidate 10 pixels right of D.x.
            ResultPoint candidate1 = new ResultPoint((pointC3.x - pointB3.x) / topDivisor + pointD3.x,
                    MathUtils.shiftedCoordinate(pointC3.y, pointB3.y, topDivisor, pointD3.y));
            float rightDivisor = (float)(tlMidDist + 1);
            ResultPoint candidate2 = new ResultPoint((pointA3.x - pointB3.x) / rightDivisor + pointD3.x,
                    MathUtils.shiftedCoordinate(pointA3.y, pointB3.y, rightDivisor, pointD3.y));
            ResultPoint maybeC4;
            // Neither candidate valid yields null and NotFoundException; when only one is valid it
            // is used; when both are valid, candidate1 is kept only if its summed transitions from
            // m1 and m2 strictly exceed candidate2's.
            if (!d.isValid(candidate1)) {
                if (!d.isValid(candidate2)) {
                    maybeC4 = null;
                } else {
                    maybeC4 = candidate2;
                }
            } else if (d.isValid(candidate2) && d.transitionsBetween(m1, candidate1) + d.transitionsBetween(m2, candidate1) <= d.transitionsBetween(m1, candidate2) + d.transitionsBetween(m2, candidate2)) {
                maybeC4 = candidate2;
            } else {
                maybeC4 = candidate1;
            }

            ref[3] = maybeC4;
            if (ref[3] == null) {
                throw NotFoundException.INSTANCE;
            }

            ResultPoint pointA4 = ref[0];
            ResultPoint pointB4 = ref[1];
            ResultPoint pointC4 = ref[2];
            ResultPoint pointD4 = ref[3];
            int trInt = d.transitionsBetween(pointA4, pointD4) + 1;
            ResultPoint brExt = Detector.shiftPoint(pointA4, pointB4, d.transitionsBetween(pointC4, pointD4) + 1 << 2);
            ResultPoint tlExt = Detector.shiftPoint(pointC4, pointB4, trInt << 2);
            int trAdj = d.transitionsBetween(brExt, pointD4) + 1;
            int tlAdj = d.transitionsBetween(tlExt, pointD4) + 1;
            // Odd counts are rounded up to even: 11 becomes 12, 12 stays 12.
            trAdj = (trAdj & 1) == 1 ? trAdj + 1 : trAdj;
            tlAdj = (tlAdj & 1) == 1 ? tlAdj + 1 : tlAdj;
            // These two values are the mean x and mean y of the four corners, the centre used by
            // moveAway.
            float dimensionTop = (pointA4.x + pointB4.x + pointC4.x + pointD4.x) / 4.0F;
            float dimensionRight = (pointA4.y + pointB4.y + pointC4.y + pointD4.y) / 4.0F;
            // Move the corners away from the centre, then shift them onto module centres
            ResultPoint movedA = Detector.moveAway(pointA4, dimensionTop, dimensionRight);
            ResultPoint movedB = Detector.moveAway(pointB4, dimensionTop, dimensionRight);
            ResultPoint movedC = Detector.moveAway(pointC4, dimensionTop, dimensionRight);
            ResultPoint movedD = Detector.moveAway(pointD4, dimensionTop, dimensionRight);
            // The shift distances are four times the even-rounded counts: a count of 12 gives 48.
            int toPixelsTop = tlAdj << 2;
            ResultPoint shiftedA = Detector.shiftPoint(movedA, movedB, toPixelsTop);
            int toPixelsRight = trAdj << 2;
            // Each corner is shifted twice, first toward one neighbour by toPixelsTop, then toward
            // the other by toPixelsRight.
            ResultPoint[] centered = new ResultPoint[]{
                    Detector.shiftPoint(shiftedA, movedD, toPixelsRight),
                    Detector.shiftPoint(Detector.shiftPoint(movedB, movedA, toPixelsTop), movedC, toPixelsRight),
                    Detector.shiftPoint(Detector.shiftPoint(movedC, movedD, toPixelsTop), movedB, toPixelsRight),
                    Detector.shiftPoint(Detector.shiftPoint(movedD, movedC, toPixelsTop), movedA, toPixelsRight)};

            ResultPoint topLeft = centered[0];
            ResultPoint bottomLeft = centered[1];
            ResultPoint farCorner = centered[2];
            ResultPoint bottomRight = centered[3];
            // The grid size is one more than the transitions counted between the shifted corners,
            // rounded up to even below.
            int dimensionTop2 = d.transitionsBetween(topLeft, bottomRight) + 1;
            int dimensionRight2 = d.transitionsBetween(farCorner, bottomRight) + 1;
            if ((dimensionTop2 & 1) == 1) {
                dimensionTop2 = dimensionTop2 + 1;
            }

            if ((dimensionRight2 & 1) == 1) {
                dimensionRight2 = dimensionRight2 + 1;
            }

            // Nearly square symbols are sampled as squares
            if (dimensionTop2 * 4 < dimensionRight2 * 7 && dimensionRight2 * 4 < dimensionTop2 * 7) {
                dimensionTop2 = Math.max(dimensionTop2, dimensionRight2);
                dimensionRight2 = dimensionTop2;
            }

            GridSampler sampler = GridSampler.gridSampler;
            // Grid coordinates run from 0.5 to dimension minus 0.5 so each sample lands on a
            // module centre: a dimension of 20 spans 0.5 to 19.5.
            float dimMinusPoint5 = (float)dimensionTop2 - 0.5F;
            float dimRightMinusPoint5 = (float)dimensionRight2 - 0.5F;
            BitMatrix bits = sampler.sampleGrid(matrix, dimensionTop2, dimensionRight2,
                    TransformFactory.quadToQuad(0.5F, 0.5F, dimMinusPoint5, 0.5F, dimMinusPoint5, dimRightMinusPoint5, 0.5F, dimRightMinusPoint5, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, farCorner.x, farCorner.y, bottomLeft.x, bottomLeft.y));
            points = new ResultPoint[]{topLeft, bottomLeft, farCorner, bottomRight};
            decoderResult = this.decoder.decode(bits);
        }

        Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.byteSegments;
        // Metadata is attached only when the decoder supplied it, so absent byte segments or
        // error-correction level leave no key in the result.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * Nothing is cleared here; the only instance field is the final decoder.
     */
    @Override
    public void reset() {
    }
}
