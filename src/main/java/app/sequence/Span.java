/*
 * Value type for one segment, with a start point, an end point and an optional scan group;
 * equality and hashing use all three fields and treat nulls safely.
 */
package app.sequence;

import java.util.Objects;

import app.pattern.IntPoint;
import app.pattern.ScanGroup;

public final class Span {

    public Span(IntPoint start, IntPoint end, ScanGroup group) {
        this.start = start;
        this.end = end;
        this.group = group;
    }

    /** 段落起点 */
    public final IntPoint start;
    /** 段落终点 */
    public final IntPoint end;
    /** 扫描组 */
    public final ScanGroup group;

    @Override
    public String toString() {
        // A null group prints as "null"; otherwise only its groupId is shown.
        return "[ " + start
                + " , " + end
                + " : " + (group==null ? "null" : group.groupId)
                + " ]";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Span)) {
            return false;
        }
        Span seg2 = (Span)obj;
        return Objects.equals(start,seg2.start) &&
                Objects.equals(end,seg2.end) &&
                Objects.equals(group,seg2.group) ;
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so a span and its reverse hash alike, and when start equals end their
        // hashes cancel, leaving only the group's hash.
        return (Objects.hashCode(start) ^ Objects.hashCode(end)) ^ Objects.hashCode(group);
    }
}
