/*
 * Wraps one album cursor row as an immutable value and gives it a display name. fromCursor reads
 * the bucket id and bucket name by their MediaStore columns, which must be present. The count
 * column is optional and defaults to 0 when absent. The all-images bucket is shown with a string
 * resource instead of its stored name.
 */
package component.imageselect.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import component.imageselect.R;

/**
 * One image folder (MediaStore bucket) as a row of an album cursor: bucket id, display name and
 * image count. The bucket id "-1" stands for all images.
 */
public class Album {
    public static final String ALBUM_ID_ALL = "-1";
    public static final String COLUMN_COUNT = "count";

    public final String id;
    public final String displayName;
    public final long count;

    public Album(String id, String displayName, long count) {
        this.id = id;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album fromCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, unlike the getColumnIndexOrThrow calls
        // below, so only count may be absent.
        int countColumn = cursor.getColumnIndex(COLUMN_COUNT);
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                countColumn >= 0 ? cursor.getLong(countColumn) : 0);
    }

    public boolean isAll() {
        // The constant is compared against id, so a null id gives false rather than throwing.
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        // Any album other than "-1" shows the name read from the cursor, which may be null.
        return isAll() ? context.getString(R.string.album_name_all) : displayName;
    }
}
