package app.firebase.data;

import tb.DataSnapshot;
import tb.DatabaseError;
import tb.ValueEventListener;

/**
 * Value listener that ignores both data changes and cancellations.
 */
public final class NoOpValueListener implements ValueEventListener {
    /**
     * Both callbacks are deliberately empty, for use where a listener is required but the result
     * does not matter.
     */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
