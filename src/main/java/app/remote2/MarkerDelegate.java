/*
 * Binder interface for a remote marker: compare with another marker, set a tag and read an index.
 */
package app.remote2;

import android.os.IInterface;
import android.os.RemoteException;

public interface MarkerDelegate extends IInterface{
    boolean isSameMarker(final MarkerDelegate markerDelegate)throws RemoteException;

    void setTag(final String tag)throws RemoteException;

    int getIndex()throws RemoteException;

}
