/*
 * Grid point that carries a mutable count and its ScanGroup. The inherited equality still compares
 * only col and row.
 */
package app.pattern;

public final class CountedIntPoint extends IntPoint {

    public int count;

    public final ScanGroup group;

    public CountedIntPoint(int col, int row, ScanGroup group) {
        super(col, row);
        this.group = group;
    }
}
