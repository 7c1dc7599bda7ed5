/*
 * Wraps a remote IBinder so generated proxies can build requests and send them with little
 * repeated code. newRequest starts each request with the interface token. transactForReply or
 * transactOneWay then sends it, rethrows any exception the remote side wrote into the reply, and
 * always recycles the request. After a transactForReply call, the caller owns the returned reply
 * and must recycle it.
 */
package app.remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    @Override
    public final IBinder asBinder() {

        return this.binder;
    }

    /**
     * Consumes data, which is recycled in every case, so callers must not touch it afterwards. On
     * success the reply is returned positioned after the exception header, ready for result reads.
     */
    public final Parcel transactForReply(final int transactionCode, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();

        try {
            this.binder.transact(transactionCode, data, reply, 0);
             // Turns an exception written by the remote side into a thrown local exception before
             // any result is read.
             reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    public final Parcel newRequest() {
        final Parcel request = Parcel.obtain();
        // The token must come first because the receiving stub checks it before reading any
        // arguments.
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Same send-and-check sequence as transactForReply, but it discards the reply, for calls that
     * return nothing.
     */
    public final void transactOneWay(final int transactionCode, final Parcel request) throws RemoteException {
        final Parcel reply = Parcel.obtain();

        try {
            this.binder.transact(transactionCode, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }

    }

    public BinderProxy(final IBinder binder, final String descriptor) {
        super();
        this.binder = binder;
        this.descriptor = descriptor;
    }
}
