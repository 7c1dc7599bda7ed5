package result;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 */
public interface ResultPointCallback {
  /**
   * Called once for each candidate point as it is found, which may happen before decoding
   * succeeds.
   */
  void foundPossibleResultPoint(ResultPoint point);
}
