/*
 * The decoded text, raw bytes, image points and format are set once at construction, while the
 * metadata map starts null and is created only when metadata is first added.
 */
package result;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encapsulates the result of decoding a barcode within an image.
 */
public final class BarcodeResult {

  public final String text;
  public final byte[] rawBytes;
  public ResultPoint[] resultPoints;

  public final BarcodeFormat format;
  public Map<ResultMetadataType, Object> metadata;

  public BarcodeResult(String text,
                       byte[] rawBytes,
                       ResultPoint[] resultPoints,
                       BarcodeFormat format) {
    // Delegates with numBits 0 and the current time in milliseconds.
    this(text, rawBytes, 0, resultPoints, format, System.currentTimeMillis());
  }
  
  public BarcodeResult(String text,
                       byte[] rawBytes,
                       int numBits,
                       ResultPoint[] resultPoints,
                       BarcodeFormat format,
                       long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.resultPoints = resultPoints;
    this.format = format;
    this.metadata = null;
  }

  /**
   * A null argument is ignored. The first non-null map is kept as the metadata map itself, so
   * later putMetadata calls write into the caller's map; after that, maps are merged into it.
   */
  public void putAllMetadata(Map<ResultMetadataType, Object> metadata) {
    if (metadata != null) {
      if (this.metadata == null) {
        this.metadata = metadata;
      } else {
        this.metadata.putAll(metadata);
      }
    }
  }
  
  public void putMetadata(ResultMetadataType type, Object value) {
    if (metadata == null) {
      // An EnumMap keyed by ResultMetadataType is created on first use.
      metadata = new EnumMap<>(ResultMetadataType.class);
    }
    metadata.put(type, value);
  }

  @Override
  public String toString() {
    return text;
  }
}
