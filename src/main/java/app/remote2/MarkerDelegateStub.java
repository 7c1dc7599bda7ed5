/*
 * Abstract base for local MarkerDelegate implementations, plus a converter that turns an IBinder
 * into a MarkerDelegate.
 */
package app.remote2;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends BinderStub implements MarkerDelegate {
    protected MarkerDelegateStub() {
        super((String)null);
    }

    /**
     * Returns null for a null binder. A same-process object registered under this descriptor is
     * returned directly, avoiding parceling. Any other binder is wrapped in a new
     * MarkerDelegateProxy.
     */
    public static MarkerDelegate asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            return (MarkerDelegate)(localInterface instanceof MarkerDelegate ? (MarkerDelegate)localInterface : new MarkerDelegateProxy(binder));
        }
    }
}
