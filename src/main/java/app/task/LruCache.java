package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.internal.RemoteCall;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import core.AppComponents;
import app.events2.ServiceLocator;
import app.session.AppHost;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * kind decides what store holds. 4 holds a HashMap, 6 a LinkedList, 5 a main-thread Handler, 2
 * SharedPreferences or null, and 3 a p8.h_2; any other kind starts with null. Each method casts
 * store to its own type, so it only works on the matching kind.
 */
public class LruCache implements RemoteCall {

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

    public LruCache(Context context) {
        kind = 2;
        try {
            // Reading the field triggers initialization of its class
            AtomicBoolean availabilityFlag = c8.i_2.a;
            Context remoteContext = null;
            try {
                // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. A missing package
                // leaves store null.
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {}
            this.store = remoteContext == null ? null : remoteContext.getSharedPreferences("google_ads_flags", 0);
        } catch (Throwable e) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", e);
            this.store = null;
        }
    }

    public LruCache(p8.h_2 helper) {
        this.kind = 3;
        this.store = helper;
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

    /**
     * Returns false when store is null, when the key is absent, or when the read throws.
     */
    public boolean getFlag(String str) {
        try {
            SharedPreferences sharedPreferencesVar = (SharedPreferences)this.store;
            if(sharedPreferencesVar == null) {
                return false;
            }

            return sharedPreferencesVar.getBoolean(str, false);
        }
        catch(Throwable e) {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", e);
            return false;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        p8.h_2 listener = (p8.h_2) this.store;
        p8.i_2 client = (p8.i_2) obj;
        ((p8.e_2) client.v()).x(new p8.j_2((TaskCompletionSource) obj2));

    }


}
