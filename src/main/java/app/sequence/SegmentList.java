/*
 * Holds a list of spans, an int limit and a cyclic flag, and gives them value equality.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能环状段落 
 */
public final class SegmentList {
    public SegmentList(List<Span> segmentList, int limit, boolean cyclic) {
        //值的复制
        this.items = new ArrayList<>(segmentList);
        this.limit = limit;
        this.cyclic = cyclic;
    }

    /** 段落点 */
    public final List<Span> items;
    /** 边界 */
    public final int limit;
    /** 环状 */
    public final boolean cyclic;

    @Override
    public boolean equals(Object o) {
        if ( ! (o instanceof SegmentList) ) {
            return false;
        }
        SegmentList seg2 = (SegmentList) o;
        // limit is ignored here and in hashCode, so two lists that differ only in limit compare
        // equal and hash alike.
        return items.equals(seg2.items) && cyclic==seg2.cyclic ;
    }

    @Override
    public int hashCode() {
        // Boolean's hashCode is 1231 for true and 1237 for false; it is XORed into the list hash.
        return items.hashCode() ^ ((Boolean)cyclic).hashCode();
    }

    @Override
    public String toString() {
        // Neither limit nor cyclic appears in the text.
        return "{ " + this.items + " }";
    }
}
