/*
 * An immutable pair of a time-to-respond type name and its length in seconds.
 */
package ttr;

/**
 * The time-to-respond a conversation's details carry: the TtrType name and its value in seconds.
 */
public class TtrTypeInfo {
    public final String ttrTypeName;
    public final long ttrSeconds;

    public TtrTypeInfo(String ttrTypeName, long ttrSeconds) {
        this.ttrTypeName = ttrTypeName;
        this.ttrSeconds = ttrSeconds;
    }
}
