/* Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which is not served: the members the app calls. */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
