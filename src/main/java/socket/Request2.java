/*
 * Base for socket requests: each gets an increasing id that survives restarts, plus listeners told
 * whether its reply parsed.
 */
package socket;

import auth.PrefsCache;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;


public abstract class Request2<T ,REQUEST extends Request2> {

    public static volatile AtomicLong uniqueCounter;

    public long requestId;
    public ArrayList<ResponseListener<T>> listeners = new ArrayList<>();

    /**
     * The counter is seeded once from the stored id, 0 if none; every call increments it and
     * stores the result. Example: a stored 41 yields 42, then 43, leaving 43 saved.
     */
    public static long generateUniqueId() {
        if (uniqueCounter == null) {
            synchronized (Request2.class) {
                if (uniqueCounter == null) {
                    // continue from the last id stored in the preferences
                    PrefsCache prefs = PrefsCache.getInstance();
                    long savedId = PrefsCache.prefs.getLong(prefs.key("unique_key", "UniqueID"), 0L);
                    uniqueCounter = new AtomicLong(savedId);
                }
            }
        }
        long incrementAndGet = uniqueCounter.incrementAndGet();
        PrefsCache.getInstance().putLong2("unique_key", "UniqueID", incrementAndGet);
        return incrementAndGet;
    }

    public Request2() {
        // Each construction consumes an id and writes the preference.
        requestId = generateUniqueId();
    }

    public abstract String getPayload();

    public abstract String getDescription();

    public abstract ResponseHandler<T,REQUEST> getResponseHandler();

}
