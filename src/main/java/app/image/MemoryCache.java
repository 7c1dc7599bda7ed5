package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.squareup.picasso.Cache;

public final class MemoryCache implements Cache {
    public final LruCache<String, Entry> cache;

    public MemoryCache(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // With the large-heap flag set, the larger memory class applies.
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        // About a seventh of the available heap, in bytes.
        int maxSize = (int) (memoryClass * 1048576L / 7L);
        // Example: a memory class of 256 gives 256 × 1048576 / 7 = 38347922 bytes.
        cache = new BitmapLruCache(this,maxSize);
    }

    @Override
    public Bitmap get(String key) {
        Entry entry = cache.get(key);
        return entry != null ? entry.bitmap : null;
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        int size = bitmap.getAllocationByteCount();
        // A bitmap larger than the whole cache is not kept, and drops any older entry of its key.
        if (size > cache.maxSize()) {
            cache.remove(key);
            return;
        }
        cache.put(key, new Entry(bitmap, size));
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public int maxSize() {
        return cache.maxSize();
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    /**
     * Drops every entry made for the given uri: keys start with the uri and a line break, then
     * the request's options.
     */
    @Override
    public void clearKeyUri(String uri) {
        for (String key : cache.snapshot().keySet()) {
            if (key.startsWith(uri) && key.length() > uri.length() && key.charAt(uri.length()) == '\n') {
                cache.remove(key);
            }
        }
    }

    /**
     * size is what counts against the cache's maxSize, which is in bytes.
     */
    public static final class Entry {
        public final Bitmap bitmap;
        public final int size;

        public Entry(Bitmap bitmap, int size) {
            this.bitmap = bitmap;
            this.size = size;
        }
    }
}
