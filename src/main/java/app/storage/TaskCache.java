/*
 * Process-wide map from a key string to weak references of c_2 tasks, guarded by one lock object.
 * remove derives the key from task.y().toString(). It deletes the entry only when its referent has
 * been collected or is this very task, so a different task stored under the same key is kept.
 */
package app.storage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TaskCache {
    public static final TaskCache INSTANCE;
    public final Map<String, WeakReference<com.google.firebase.storage.c_2<?>>> references;
    public final Object lock;

    public void remove(com.google.firebase.storage.c_2<?> task) {
        Object obj = this.lock;
        synchronized (obj) {
            String key = task.y().toString();
            Map<String, WeakReference<com.google.firebase.storage.c_2<?>>> map = this.references;

            com.google.firebase.storage.c_2<?> current;
            WeakReference<com.google.firebase.storage.c_2<?>> ref = map.get(key);
            if (ref != null) {
                current = ref.get();
            } else {
                current = null;
            }

            // Only drop the entry when it is gone or belongs to this task
            if (current == null || current == task) {
                map.remove(key);
            }
        }
    }

    static {
        INSTANCE = new TaskCache();
    }

    public TaskCache() {
        Map<String, WeakReference<com.google.firebase.storage.c_2<?>>> map = new HashMap<>();
        Object lockObject = new Object();
        this.references = map;
        this.lock = lockObject;
    }
}
