/*
 * Binder interface with one call that passes a data buffer and a callback across processes.
 */
package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public interface PushInvoke extends IInterface {
    void invoke(DataBuffer buffer, PushCallback callback) throws RemoteException;
}
