/*
 * A lazily created singleton around a HashMap from URL to LinkPreviewData; entries are only added
 * or replaced, never removed.
 */
package cache;

import java.util.HashMap;

import linkpreview.LinkPreviewData;

/**
 * The link previews already fetched, keyed by the URL they were fetched for, so that rebinding a
 * message with the same link shows its preview without a new request. One instance for the app.
 */
public class MessageBuffer {

    public static MessageBuffer instance;
    public final HashMap<String, LinkPreviewData> previews = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized MessageBuffer getInstance() {
        if (instance == null) {
            instance = new MessageBuffer();
        }
        return instance;
    }

    /** The preview kept for url, or null when none was fetched yet. */
    public LinkPreviewData getCachedPreview(String url) {
        return previews.get(url);
    }

    public void cachePreview(String url, LinkPreviewData data) {
        // A later preview for the same url replaces the earlier one.
        previews.put(url, data);
    }
}
