/* Stand-in for the ASUS push SDK's DataBuffer (vendor push channel, not served): only the members the app calls. */
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;

/** The payload of a push IPC call: a Bundle written into the Parcel. */
public class DataBuffer {
    public final Bundle bundle = new Bundle();

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
