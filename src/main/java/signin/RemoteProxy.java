/*
 * Sends prepared Parcels through a held IBinder as synchronous calls and rethrows remote errors
 * locally.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Flag 0 waits for the reply, readException rethrows any remote error, and both parcels are
     * recycled even on failure, so out must not be reused.
     */
    public final void transact(Parcel out, int transactionCode) throws RemoteException {
        Parcel in = Parcel.obtain();
        try {
            binder.transact(transactionCode, out, in, 0);
            in.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
