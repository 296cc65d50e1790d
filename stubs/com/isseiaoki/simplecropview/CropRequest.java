/* Stand-in for SimpleCropView's CropRequest (com.isseiaoki:simplecropview), which is not served: the members the app calls. */
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

public class CropRequest {
    private final CropImageView cropImageView;
    private final Uri sourceUri;

    CropRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }

    /**
     * Returns after the crop, while SimpleCropView crops in the background.
     */
    public void execute(CropCallback callback) {
        cropImageView.doCrop(sourceUri, callback);
    }
}
