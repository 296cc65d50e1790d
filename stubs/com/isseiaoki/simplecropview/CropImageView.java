/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which is not served:
 * the members the app calls. It shows the loaded picture and crops the largest centred frame of
 * the custom ratio (or the initial frame given to load); there is no frame dragging.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    private int ratioX = 1;
    private int ratioY = 1;
    private Uri sourceUri;
    private int sourceWidth;
    private int sourceHeight;
    private RectF initialFrameRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /** The crop frame in the source picture's pixels. */
    public RectF getActualCropRect() {
        if (sourceWidth <= 0 || sourceHeight <= 0) return null;
        if (initialFrameRect != null) return new RectF(initialFrameRect);
        float w = sourceWidth;
        float h = w * ratioY / ratioX;
        if (h > sourceHeight) {
            h = sourceHeight;
            w = h * ratioX / ratioY;
        }
        float left = (sourceWidth - w) / 2f;
        float top = (sourceHeight - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(this, image);
    }

    private Bitmap decode(Uri uri, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IOException("not a picture: " + uri);
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Decodes and calls back on the caller's thread before returning, whereas SimpleCropView loads
     * on a background executor and calls back on the UI thread.
     */
    void doLoad(Uri uri, RectF frameRect, boolean useThumbnail, LoadCallback callback) {
        try {
            Bitmap full = decode(uri, 1);
            sourceUri = uri;
            sourceWidth = full.getWidth();
            sourceHeight = full.getHeight();
            initialFrameRect = frameRect;
            Bitmap shown = full;
            int maxSide = Math.max(sourceWidth, sourceHeight);
            if (useThumbnail && maxSide > 1024) {
                float scale = 1024f / maxSide;
                shown = Bitmap.createScaledBitmap(full, Math.max(1, (int) (sourceWidth * scale)),
                        Math.max(1, (int) (sourceHeight * scale)), true);
            }
            setImageBitmap(shown);
            if (callback != null) callback.onSuccess();
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
        }
    }

    /**
     * Also runs wholly on the caller's thread and blocks it for the decode and crop, while
     * SimpleCropView crops in the background.
     */
    void doCrop(Uri uri, CropCallback callback) {
        try {
            if (uri != null && !uri.equals(sourceUri)) {
                doLoad(uri, null, false, null);
            }
            Bitmap full = decode(sourceUri, 1);
            RectF rect = getActualCropRect();
            int left = Math.max(0, Math.round(rect.left));
            int top = Math.max(0, Math.round(rect.top));
            int width = Math.min(full.getWidth() - left, Math.round(rect.width()));
            int height = Math.min(full.getHeight() - top, Math.round(rect.height()));
            Bitmap cropped = Bitmap.createBitmap(full, left, top, Math.max(1, width), Math.max(1, height));
            callback.onSuccess(cropped);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Writes the file before returning, while SimpleCropView's save runs in the background and
     * reports on the UI thread.
     */
    void doSave(Bitmap image, Bitmap.CompressFormat format, Uri saveUri, SaveCallback callback) {
        try {
            if (saveUri == null) throw new IllegalArgumentException("no Uri to save to");
            OutputStream out = getContext().getContentResolver().openOutputStream(saveUri);
            if (out == null) throw new IOException("cannot write " + saveUri);
            try {
                image.compress(format, 100, out);
            } finally {
                out.close();
            }
            callback.onSuccess(saveUri);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
