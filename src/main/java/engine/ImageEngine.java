/*
 * The picker's views call these methods to draw an image from a Uri into an ImageView. The first
 * two take a separate width and height; the other two take one resize value and a Drawable. How an
 * image loads is up to the implementation, such as the adapter ImagePicker builds around an
 * ImageLoader.
 */
package engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads pictures into the image picker's views. */
public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadImageWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImageWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri);
}
