/*
 * Base for local binder objects that receive calls. The constructor registers the object under its
 * descriptor. onTransact filters incoming calls and hands each one to dispatchTransaction, which
 * subclasses override to decode arguments and write replies.
 */
package app.remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(final String descriptor) {
        // Registers the object so that queryLocalInterface with this descriptor returns it in the
        // same process.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION are system transactions, so Binder gets the
        // first chance to handle them. Unhandled ones still fall through to dispatch.
        if (transactionCode > 16777215) {
            if (super.onTransact(transactionCode, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the request's leading token does not match this
            // object's descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.dispatchTransaction(transactionCode, data, reply, flags);
    }

}
