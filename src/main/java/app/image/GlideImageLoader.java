/*
 * Implements the ImageEngine calls with Glide: each builds a request from the context and URI,
 * applies size and transformation options, and loads the result straight into the ImageView. The
 * first two fit the image inside a resizeX by resizeY box at high priority, and one forces GIF
 * decoding. The last two decode a bitmap, crop it to a resize-by-resize square and show the given
 * drawable while the request is pending.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import engine.ImageEngine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements ImageEngine {

  @Override
  public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide.with(context)
        .load(uri)
        .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
        .into(imageView);
  }

  @Override
  public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide.with(context)
        .asGif()
        .load(uri)
        .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
        .into(imageView);
  }

  @Override
  public void loadImageWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    // asBitmap decodes a single still image, so an animated source shows only one frame here.
    Glide.with(context)
      .asBitmap()
      .load(uri)
      .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
      .into(imageView);
  }

  @Override
  public void loadImageWithFallback(Context context, int resize, Drawable fallback, ImageView imageView, Uri uri) {
    Glide.with(context)
      .asBitmap()
      .load(uri)
      .apply(new RequestOptions().override(resize, resize).placeholder(fallback).centerCrop())
      .into(imageView);
  }

}
