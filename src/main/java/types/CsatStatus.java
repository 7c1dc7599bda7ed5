/*
 * Sent by constant name, so renaming a constant changes the sent value.
 */
package types;

/**
 * How far the consumer filled the satisfaction survey, sent by name with the CSATRate field.
 */
public enum CsatStatus {
    FILLED,
    PARTIALLY_FILLED,
    SKIPPED
}
