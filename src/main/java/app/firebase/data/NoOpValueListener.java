package app.firebase.data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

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
