// Stand-in for com.google.firebase.database.FirebaseDatabase (the Realtime Database is not served
// by the package registry here). Written from the app's calls: one in-memory tree per process,
// read and written through DatabaseReference; value listeners on a path hear every write that
// changes the value at that path, on the main thread as with Firebase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * One instance per process, with no FirebaseApp behind it. Firebase's getInstance throws when
     * the default app is not initialized and keeps the data on a server. Here the tree lives only
     * in memory and is lost when the process ends.
     */
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree: nested TreeMaps with String, Long, Double or Boolean leaves; null when empty. */
    private Object root;
    /**
     * This list only grows, because nothing here removes a registration. Firebase can drop a
     * listener through removeEventListener.
     */
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** A copy of the value stored at path, or null when nothing is there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Replaces the value at path (null removes it) and notifies the listeners whose value changed. */
    void write(List<String> path, Object value) {
        List<Object[]> changed = new ArrayList<>();
        synchronized (this) {
            List<Registration> affected = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (Registration registration : registrations) {
                if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                    affected.add(registration);
                    before.add(read(registration.path));
                }
            }
            root = put(root, path, 0, value);
            for (int i = 0; i < affected.size(); i++) {
                Registration registration = affected.get(i);
                Object after = read(registration.path);
                if (!Objects.equals(before.get(i), after)) {
                    changed.add(new Object[]{registration, after});
                }
            }
        }
        for (Object[] change : changed) {
            Registration registration = (Registration) change[0];
            deliver(registration.listener, registration.path, change[1]);
        }
    }

    /** Keeps listener on path until the process ends; it first hears the current value. */
    void addListener(List<String> path, ValueEventListener listener) {
        Object current;
        synchronized (this) {
            registrations.add(new Registration(path, listener));
            current = read(path);
        }
        deliver(listener, path, current);
    }

    /** Passes the current value at path to listener once. */
    void readOnce(List<String> path, ValueEventListener listener) {
        deliver(listener, path, read(path));
    }

    private void deliver(ValueEventListener listener, List<String> path, Object value) {
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(() -> listener.onDataChange(snapshot));
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return node;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && prefix.equals(path.subList(0, prefix.size()));
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
