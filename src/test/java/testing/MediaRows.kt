/*
 * Serves a set of small JPEG files to tests as MediaStore image rows. photos writes each file
 * under filesDir, replaces the shared paths list, and registers this provider under the MediaStore
 * authority with Robolectric, so it must run before anything queries. Every query then returns one
 * row per path, in the order the names were given, whatever URI, projection, selection or sort it
 * asks for. The write methods change nothing.
 */
package testing

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** The device's image store, holding the test's photos, newest first; each folder is a bucket. */
class MediaRows : ContentProvider() {
    companion object {
        var paths: List<String> = emptyList()

        /** Writes a small JPEG at each path under filesDir and puts them in the store. */
        fun photos(vararg names: String): List<File> {
            val files = names.map { name ->
                File(AppTest.app.filesDir, name).apply {
                    parentFile!!.mkdirs()
                    outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                }
            }
            paths = files.map { it.absolutePath }
            Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
            return files
        }
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).apply {
            // Ids count from 1 in list order, and the bucket id is the parent path's hashCode as
            // text. So photos("a/x.jpg", "a/y.jpg") gives ids 1 and 2 in one bucket named "a".
            paths.forEachIndexed { i, p -> addRow(arrayOf<Any>(i + 1L, p, "image/jpeg", File(p).parent!!.hashCode().toString(), File(p).parentFile!!.name)) }
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
