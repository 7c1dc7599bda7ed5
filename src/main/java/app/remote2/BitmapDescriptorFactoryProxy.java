/*
 * Client-side binder proxy for BitmapDescriptorFactoryDelegate, fixing the descriptor sent with
 * each request.
 */
package app.remote2;

import android.os.IBinder;

public final class BitmapDescriptorFactoryProxy extends BinderProxy implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
