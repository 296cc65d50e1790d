/*
 * Turns a raw IBinder into a PushInvoke. A same-process binder that already implements the
 * interface is returned directly, any other binder is wrapped in a PushInvokeProxy, and null gives
 * null.
 */
package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class PushInvokeStub extends Binder implements PushInvoke {
    public static PushInvoke asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("cn.asus.push.IAIDLInvoke");
        return (iInterface == null || !(iInterface instanceof PushInvoke)) ? new PushInvokeProxy(binder) : (PushInvoke) iInterface;
    }

    public static PushInvoke getDefaultImpl() {
        return PushInvokeProxy.defaultImpl;
    }
}
