package push.ipc;

import android.os.IInterface;

/** The caller's side of a push IPC call, passed to the service as a binder. */
public interface PushCallback extends IInterface {
}
