package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.b_2;
import com.bumptech.glide.request.g_2;

import imageengine.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    /**
     * Passes uri through s, with Priority.HIGH and the requested size.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b_2.t(context)
                .s(uri)
                .a(new g_2().Q(resizeX, resizeY).S(Priority.HIGH)
                        .h())
                .t0(imageView);
    }

    /**
     * Same options as loadImage, but the chain goes through m and w0.
     */
    @Override
    public void loadBitmap(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b_2.t(context)
                .m()
                .w0(uri)
                .a(new g_2().Q(resizeX, resizeY).S(Priority.HIGH)
                        .h())
                .t0(imageView);
    }

    /**
     * Builds the same chain as loadWithFallback; the drawable goes through R in both.
     */
    @Override
    public void loadWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b_2.t(context)
                .b()
                .w0(uri)
                .a(new g_2().Q(resize, resize).R(placeholder)
                        .c())
                .t0(imageView);
    }

    @Override
    public void loadWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri) {
        b_2.t(context)
                .b()
                .w0(uri)
                .a(new g_2().Q(resize, resize).R(fallback)
                        .c())
                .t0(imageView);
    }
}
