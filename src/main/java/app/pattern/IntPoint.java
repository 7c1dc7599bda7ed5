/*
 * Immutable integer grid coordinate whose equality, hash and text form depend only on col and row.
 */
package app.pattern;

public class IntPoint {

    public final int col, row;

    public IntPoint(int col, int row) {
        this.col = col;
        this.row = row;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPoint)) {
            return false;
        }
        IntPoint point = (IntPoint) obj;
        return (col == point.col && row == point.row);
    }

    @Override
    public final int hashCode() {
        // XOR gives equal points equal hashes, though mirrored points collide: (3,5) and (5,3)
        // both give 6.
        return col ^ row;
    }

    @Override
    public final String toString() {
        return col + "(" + row + ")";
    }
}
