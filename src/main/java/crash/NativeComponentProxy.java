/*
 * Construction only registers a MultiCallback built with this proxy; the AtomicReference makes the
 * component, once stored, visible across threads, and readers treat null as not yet available.
 */
package crash;

import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

import app.dispatch.MultiCallback;
import nativecomponent.NativeComponent;

/**
 * Stands in for the native component until it is available; current stays null until then.
 */
public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> current = new AtomicReference<>(null);

    /**
     * The deferred provider fills current as soon as it is available, which may be right away.
     */
    public NativeComponentProxy(Deferred<NativeComponent> deferred) {
        deferred.whenAvailable(new MultiCallback(this));
    }
}
