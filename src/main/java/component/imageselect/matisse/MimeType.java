/*
 * Describes each picker image type by its MIME name and its set of file extensions. A file is
 * tested against a type by MIME name first and by path extension second. of and ofImage build
 * EnumSets that callers use to choose the allowed types.
 */
package component.imageselect.matisse;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The image types the picker can offer, with their MIME names and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    public final String mimeTypeName;
    public final Set<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        // The extensions are copied into an unmodifiable set, so the public field cannot be
        // changed from outside. JPEG accepts both "jpg" and "jpeg".
        this.extensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(extensions)));
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        // EnumSet.of needs at least one constant, which is why type is taken apart from rest.
        return EnumSet.of(type, rest);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    /** Whether a file of this MIME type, or with this path's extension, is of this type. */
    public boolean matches(String mimeType, String path) {
        // The name match ignores case, and a null mimeType simply does not match, so the path
        // decides.
        if (mimeTypeName.equalsIgnoreCase(mimeType)) return true;
        if (path == null) return false;
        // Example: for "IMG_1.JPG" the text after the last dot, lowercased, is "jpg", so JPEG
        // matches. A path with no dot never matches by extension, and neither does "dir.d/file",
        // whose suffix is "d/file".
        int dot = path.lastIndexOf('.');
        return dot >= 0 && extensions.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        // Returns the MIME name, so joining a set of types as strings lists their MIME names.
        return mimeTypeName;
    }
}
