/*
 * Client proxy for MarkerDelegate that turns each method into one binder transaction. Each method
 * builds a token-prefixed request, sends it with a fixed code through BinderProxy, then reads any
 * result from the reply and recycles it.
 */
package app.remote2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MarkerDelegateProxy extends BinderProxy implements MarkerDelegate {
    public MarkerDelegateProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final boolean isSameMarker(final MarkerDelegate marker) throws RemoteException {
        final Parcel request = this.newRequest();
        // The other marker travels as an interface reference, so the remote side compares marker
        // identities rather than data.
        ParcelUtils.writeInterface(request, marker);

        final Parcel reply = this.transactForReply(16, request);
        final boolean result;
        // The boolean comes back as an int, where any nonzero value means the same marker.
        boolean isSame = reply.readInt() != 0;
        result = isSame;
        reply.recycle();

        return result;
    }

    @Override
    public final void setTag(final String tag) throws RemoteException {
        final Parcel request = this.newRequest();
        request.writeString(tag);
        // The request carries only the string, and nothing is read back beyond the exception
        // check.
        this.transactOneWay(5, request);
    }

    @Override
    public final int getIndex() throws RemoteException {

        // The request holds only the interface token, and the reply holds one int.
        final Parcel reply = this.transactForReply(17, this.newRequest());

        final int index;

        index = reply.readInt();

        reply.recycle();

        return index;
    }
}
