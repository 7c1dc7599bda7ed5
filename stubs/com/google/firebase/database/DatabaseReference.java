// Stand-in for com.google.firebase.database.DatabaseReference: a path into the in-memory tree of
// the FirebaseDatabase stand-in in this folder. Writes complete at once; listeners hear changes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at pathString below this one; pathString may hold several '/'-separated keys. */
    public DatabaseReference child(String pathString) {
        // Keys are not checked here, and empty segments are dropped. Firebase throws
        // DatabaseException for a path holding '.', '#', '$', '[' or ']', while this stub accepts
        // any text.
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Stores value here, replacing what was there: maps, lists, beans (through their getters and
     * public fields), strings, numbers and booleans. Null removes the node.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, CustomClassMapper.serialize(value));
        return Tasks.forResult(null);
    }

    /** Reads the value here once. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.read(path)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }
}
