package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A utility class for parsing orientations and image types from {@link
 * com.bumptech.glide.load.ImageHeaderParser}s.
 *
 * <p>Some methods in this class can partially consume a stream or bytebuffer and so can only
 * reliably be called once for a given instance.
 */
public final class ImageHeaderParserUtils {

  /**
   * Tries each parser in order on one stream and returns the first known orientation. A null
   * stream gives UNKNOWN_ORIENTATION.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    // The loop below relies on mark and reset, so a stream without mark support is wrapped in a
    // buffer drawn from the array pool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the current position and read up to 5mb so that we can reset the stream to it after
    // each parser has read from it.
    is.mark(5 * 1024 * 1024);
    // The anonymous reader can only capture an effectively final variable.
    final InputStream finalIs = is;
    return getOrientation(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Runs in finally so the next parser starts at the mark even if this one threw. The
              // reset is only guaranteed while a parser has read no more than the 5 MB mark limit.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Each parser gets a new stream over the descriptor after it is rewound, so no mark limit
   * applies here.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder descriptorSource,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientation(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(descriptorSource.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Do nothing.
                }
              }
              // Rewinds again after closing, leaving the descriptor at its start for the next
              // parser or caller.
              descriptorSource.rewindAndGet();
            }
          }
        });
  }

  /**
   * Parser order sets priority, and the first result other than UNKNOWN_ORIENTATION wins. An empty
   * list gives UNKNOWN_ORIENTATION. An IOException from any parser ends the search and propagates.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers, OrientationReader orientationReader)
      throws IOException {
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int orientation = orientationReader.getOrientation(parser);
      if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return orientation;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * Descriptor variant of the type lookup. It rewinds and opens a new stream for each parser, the
   * same way the orientation lookup does.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder descriptorSource,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    return getType(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(descriptorSource.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Do nothing.
                }
              }
              descriptorSource.rewindAndGet();
            }
          }
        });
  }

  /**
   * Stream variant. A null stream gives UNKNOWN, and the stream is rewound to the mark after each
   * parser.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the current position and read up to 5mb so that we can reset the stream to it after
    // each parser has read from it.
    is.mark(5 * 1024 * 1024);
    final InputStream finalIs = is;
    return getType(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Returns the type of the image asset read from {@code byteBuffer}.
   *
   * @param parsers The list of parsers to try to obtain the type from.
   * @param byteBuffer The ByteBuffer containing the image data.
   * @return A value belonging to the enumeration {@link
   *     com.bumptech.glide.load.ImageHeaderParser.ImageType}. If the image format is not supported
   *     then the returned value is {@link
   *     com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
      throws IOException {
    // The same buffer is passed to every parser, and this method never resets its position.
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return getType(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            return parser.getType(byteBuffer);
          }
        });
  }

  /**
   * Returns the first type that is not UNKNOWN, in list order. An empty list gives UNKNOWN.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, TypeReader typeReader) throws IOException {
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType type = typeReader.getType(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Lets one search loop serve stream, descriptor and buffer sources.
   */
  public interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  public interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }
}
