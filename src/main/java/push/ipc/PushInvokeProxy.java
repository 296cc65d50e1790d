/*
 * Client side of the binder interface. invoke writes the arguments into a parcel and sends it
 * one-way to the remote binder. When the transaction reports failure, it falls back to a
 * process-local default implementation.
 */
package push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class PushInvokeProxy implements PushInvoke {
    /**
     * Static fallback returned by PushInvokeStub.getDefaultImpl; nothing shown here assigns it.
     */
    public static PushInvoke defaultImpl;
    public IBinder remote;

    public PushInvokeProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void invoke(DataBuffer buffer, PushCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            // The write order must match what the receiving side reads: descriptor token, then a 1
            // or 0 presence flag, then the buffer's fields, then the callback binder.
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (buffer != null) {
                _data.writeInt(1);
                buffer.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // One-way transaction: no reply parcel
            if (!remote.transact(2, _data, null, IBinder.FLAG_ONEWAY) && PushInvokeStub.getDefaultImpl() != null) {
                PushInvokeStub.getDefaultImpl().invoke(buffer, callback);
            }
        } finally {
            _data.recycle();
        }
    }
}
