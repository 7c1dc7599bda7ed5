package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import core.AppComponents;
import app.events2.ServiceLocator;
import app.session.AppHost;

/**
 * kind decides what store holds. 4 holds a HashMap, 6 a LinkedList, 5 a main-thread Handler; any
 * other kind starts with null. Each method casts store to its own type, so it only works on the
 * matching kind.
 */
public class LruCache {

    public static LruCache instance;
    public final int kind;
    // Holds a different object depending on kind
    public Object store;
    public LruCache(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                store = new HashMap<>();
                break;
            case 6:
                store = new LinkedList();
                break;
            case 5:
                store = new Handler(Looper.getMainLooper());
                break;
        }
    }

    /**
     * The first call creates the MessagingInitializer, and synchronized keeps concurrent callers
     * on one store. If store already holds another type, the cast throws.
     */
    public synchronized void initialize(Context context, MessagingConfig messagingConfig) {
        if (this.store == null) {
            this.store = new MessagingInitializer();
        }
        ((MessagingInitializer) this.store).init(context, messagingConfig);
    }

    /**
     * True only after store is set and AppHost reports it is initialized. requireNonNull throws if
     * components was never created.
     */
    public boolean isReady() {
        if (this.store != null) {
            Objects.requireNonNull((AppComponents) ServiceLocator.getInstance().components);
            if (AppHost.instance.isInitialized()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        switch(kind) {
            case 6: {
                return ((LinkedList)store).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Lazily creates a single kind-0 instance, whose store stays null until initialize runs.
     */
    public static LruCache getInstance() {
        if (null == instance) {
            synchronized (LruCache.class) {
                if (null == instance) {
                    instance = new LruCache(0);
                }
            }
        }
        return instance;
    }
}
