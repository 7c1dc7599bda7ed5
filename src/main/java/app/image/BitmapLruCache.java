/*
 * Sizes each cached entry by the byte count it stores, so maxSize counts bytes.
 */
package app.image;

import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, MemoryCache.Entry> {
    public BitmapLruCache(MemoryCache memoryCache, int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, MemoryCache.Entry value) {
        return value.size;
    }
}
