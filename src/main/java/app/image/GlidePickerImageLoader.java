/*
 * Carries out the picker's ImageLoader with Glide, each method starting a load bound to the given
 * context and ending in the ImageView. Previews and GIFs are fitted inside resizeX by resizeY at
 * high priority; the two thumbnail methods decode a still bitmap at a square size and crop it to
 * fill the view.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import imageengine.ImageLoader;

public class GlidePickerImageLoader implements ImageLoader {

    /**
     * Loads uri with Priority.HIGH at the requested size, fitted to the view.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // A 200 by 300 request is decoded for those bounds and then scaled to fit inside them,
        // keeping the aspect ratio.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * Same options as loadImage, but the uri is loaded as a GIF.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif comes before load, so the whole request is typed as an animated GIF.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * Builds the same chain as loadWithFallback; the drawable is the placeholder in both.
     */
    @Override
    public void loadWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap yields one still frame even for an animated source; centerCrop fills the resize
        // square and cuts off the longer side.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(fallback)
                        .centerCrop())
                .into(imageView);
    }
}
