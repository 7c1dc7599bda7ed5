package socket;

import auth.PrefsCache;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import util.FileNames;

public abstract class Request2<T ,REQUEST extends Request2> {

    public long requestId;
    public ArrayList<ResponseListener<T>> listeners = new ArrayList<>();

    /**
     * Ids are unique and increasing across restarts because the counter is seeded from preferences
     * once and every new id is persisted.
     */
    public static long generateUniqueId() {
        if (FileNames.uniqueCounter == null) {
            synchronized (FileNames.class) {
                if (FileNames.uniqueCounter == null) {
                    // continue from the last id stored in the preferences
                    PrefsCache prefs = FileNames.prefs;
                    long savedId = PrefsCache.prefs.getLong(prefs.key("unique_key", "UniqueID"), 0L);
                    FileNames.uniqueCounter = new AtomicLong(savedId);
                }
            }
        }
        long incrementAndGet = FileNames.uniqueCounter.incrementAndGet();
        // Each id is stored after it is taken, so the next start resumes from it.
        FileNames.prefs.putLong("unique_key", "UniqueID", incrementAndGet);
        return incrementAndGet;
    }

    public Request2() {
        requestId = generateUniqueId();
    }

    public abstract String getPayload();

    public abstract String getDescription();

    public abstract ResponseHandler<T,REQUEST> getResponseHandler();

}
