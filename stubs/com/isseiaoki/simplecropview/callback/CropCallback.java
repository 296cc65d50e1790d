/* Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which is not served: the members the app calls. */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
