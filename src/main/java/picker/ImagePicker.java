/*
 * Fluent builder for the picker's settings, which then starts MatisseActivity for a result. Each
 * picker takes its config from SelectionConfig.getInstance().reset() when it is made, and every
 * setter writes into that object at once. forResult sends an Intent with no extras, so the
 * settings reach MatisseActivity through SelectionConfig and not through the Intent. Calls go in
 * the order from, then setters, then forResult.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.Set;

import capture.CaptureConfig;
import component.imageselect.matisse.MimeType;
import component.imageselect.matisse.ui.MatisseActivity;
import engine.ImageEngine;
import imageengine.ImageLoader;
import selection.SelectionConfig;

/**
 * Starts the image picker (MatisseActivity) for a result: what may be chosen, how many, with or
 * without the camera, and how thumbnails load. The result is the chosen paths under
 * MatisseActivity.EXTRA_RESULT_SELECTION_PATH.
 */
public final class ImagePicker {
    private final Activity activity;
    private final SelectionConfig config;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.config = SelectionConfig.getInstance().reset();
    }

    public static ImagePicker from(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * The type set and the exclusive flag are both overwritten, not merged, by a later call.
     */
    public ImagePicker choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        config.mimeTypes = mimeTypes;
        config.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    /** Numbered selection (the order of choice shows on each chosen image) or plain check marks. */
    public ImagePicker countable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public ImagePicker provider(CaptureConfig captureConfig) {
        config.mediaFilter = captureConfig;
        return this;
    }

    public ImagePicker theme(int themeRes) {
        config.themeRes = themeRes;
        return this;
    }

    public ImagePicker enableCapture(boolean enable) {
        config.showCamera = enable;
        return this;
    }

    public ImagePicker maxSelectable(int max) {
        config.maxSelectable = max;
        return this;
    }

    public ImagePicker spanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    public ImagePicker thumbnailScale(float scale) {
        config.thumbnailScale = scale;
        return this;
    }

    public ImagePicker imageEngine(final ImageLoader loader) {
        // Adapter: each ImageEngine call forwards to the loader with the same arguments, and the
        // placeholder and fallback variants map to loadWithPlaceholder and loadWithFallback. The
        // loader is captured, so it stays reachable for as long as the config holds this engine.
        config.imageEngine = new ImageEngine() {
            @Override
            public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
                loader.loadImage(context, resizeX, resizeY, imageView, uri);
            }

            @Override
            public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
                loader.loadGifImage(context, resizeX, resizeY, imageView, uri);
            }

            @Override
            public void loadImageWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
                loader.loadWithPlaceholder(context, resize, placeholder, imageView, uri);
            }

            @Override
            public void loadImageWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri) {
                loader.loadWithFallback(context, resize, fallback, imageView, uri);
            }
        };
        return this;
    }

    public void forResult(int requestCode) {
        // The caller's onActivityResult gets requestCode back and uses it to tell this result
        // apart from others.
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
