package result;

/**
 * Represents some type of metadata about the result of decoding a barcode.
 */
public enum ResultMetadataType {

  /**
   * Keys for the metadata map of BarcodeResult; each type maps to one value.
   */
  OTHER,

  ORIENTATION,

  BYTE_SEGMENTS,

  ERROR_CORRECTION_LEVEL,

  ISSUE_NUMBER,

  SUGGESTED_PRICE,

  POSSIBLE_COUNTRY,

  UPC_EAN_EXTENSION,

  PDF417_EXTRA_METADATA,

  STRUCTURED_APPEND_SEQUENCE,

  STRUCTURED_APPEND_PARITY,
}
