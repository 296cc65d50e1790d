/*
 * Declares the same four image-loading calls as engine.ImageEngine, with shorter names for the
 * placeholder and fallback variants. ImagePicker.imageEngine adapts an ImageLoader into an
 * ImageEngine by forwarding each call with its arguments unchanged.
 */
package imageengine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads pictures into the image picker's views. */
public interface ImageLoader {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri);
}
