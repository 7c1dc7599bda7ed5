package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class MemoryCache implements ImageCache {
    public final LruCache<String, Entry> cache;

    public MemoryCache(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // With the large-heap flag set, the larger memory class applies.
        boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
        int memoryClass = largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        // About a seventh of the available heap, in bytes.
        int maxSize = (int) (memoryClass * 1048576L / 7L);
        // Example: a memory class of 256 gives 256 × 1048576 / 7 = 38347922 bytes.
        cache = new BitmapLruCache(this,maxSize);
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
