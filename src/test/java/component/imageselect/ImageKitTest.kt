/*
 * Exercises the image kit under Robolectric with native graphics, so bitmaps are really encoded,
 * decoded and drawn. The picker tests seed pictures through MediaRows and ask ImagePicker or
 * ImageSelector to start MatisseActivity from a bare host activity. They then build that recorded
 * start with openPicker and tap cells of its grid. The crop, preview, save dialog and Glide loader
 * tests each build their screen from an intent or a constructor and check its result, views or
 * events. Test pictures are solid red PNG temp files made by picture.
 */
package component.imageselect

import android.app.Activity
import testing.AppTest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageLoader
import app.imageselect.ImageSaveDialog
import app.imageselect.ImageSelector
import com.tellatec.common.config.HostConfig
import com.tellatec.passservice.PassTest
import component.event.EventDispatcher
import component.imageselect.matisse.MimeType
import component.imageselect.matisse.crop.CropActivity
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity
import component.imageselect.matisse.ui.MatisseActivity
import component.imageselect.upload.callback.UploadCallback
import component.imageselect.uploadnew.model.UploadNewEntity
import contract.BaseActivityContract
import event.EventListener
import picker.ImagePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.MediaRows
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Job K1: the picker and its upload, the crop and preview screens, the save dialog, the Glide loader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageKitTest {

    /**
     * Writes a w by h opaque red PNG to a new temp file. For example, picture("src", 200, 100)
     * gives the 200 by 100 source that the crop test cuts to a square.
     */
    private fun picture(name: String, w: Int, h: Int): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        val file = File.createTempFile("pic_$name", ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Starts the picker the host was asked to start, as the system would. */
    private fun openPicker(host: Activity): MatisseActivity {
        // Builds the picker from the host's recorded start, so it gets exactly the settings put on
        // the intent. The idle then runs the work that setup posted to the main looper before the
        // grid is read.
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    /** Opens the upload picker as the avatar page does, with the token the contract hands out. */
    private fun uploadPicker(host: Activity, max: Int, token: () -> String, uploaded: MutableList<UploadNewEntity>): MatisseActivity {
        // The tag is the host's file-provider authority, and uploads go to base/uploadPic on the
        // base URL. getToken calls the lambda on every call, so a test can change the token
        // between taps.
        ImageSelector.from(host).setTag(host.packageName + ".fileprovider").setMaxImageCount(max).setRequestCode(1)
            .setUploadUrl(HostConfig.hosts.getBaseUrl() + "base/uploadPic")
            .setUploadParamListener(object : BaseActivityContract {
                override fun getToken() = token()
            })
            .upload(object : UploadCallback {
                override fun uploadSuccess(filePath: String?) {}
                override fun uploadNewSuccess(uploadNewEntities: MutableList<UploadNewEntity>?) {
                    // Collects the entries from the new-style callback; uploadSuccess does
                    // nothing.
                    uploaded.addAll(uploadNewEntities!!)
                }
            })
        return openPicker(host)
    }

    /**
     * A tall screen lets the camera cell and both photo cells exist as laid-out grid children.
     */
    @Test
    @Config(qualifiers = "w320dp-h2400dp")
    fun uploadSendsEveryChosenPictureWithATokenTheServerIssued() {
        PassTest.start()
        val photos = MediaRows.photos("dcim/a.jpg", "dcim/b.jpg")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts with a token the server never issued, so the first confirm must be refused.
        var token = "forged"
        val uploaded = mutableListOf<UploadNewEntity>()
        val picker = uploadPicker(host, 2, { token }, uploaded)
        val grid = picker.findViewById<RecyclerView>(R.id.matisse_grid)
        // The first cell is the camera.
        grid.getChildAt(1).performClick()
        grid.getChildAt(2).performClick()
        picker.findViewById<TextView>(R.id.matisse_confirm).performClick()
        AppTest.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "上传失败：请先登录" }

        // loginAtServer returns a token the server issued; the same picker is confirmed again
        // without picking again.
        token = PassTest.loginAtServer("13800005555")
        picker.findViewById<TextView>(R.id.matisse_confirm).performClick()
        AppTest.waitFor("the upload") { uploaded.isNotEmpty() }
        assertEquals(listOf("a.jpg", "b.jpg"), uploaded.map { it.name })
        // Compares the bytes fetched back from each returned URL with the seeded photos, in order.
        assertEquals(photos.map { it.readBytes().toList() }, uploaded.map { URL(it.url).readBytes().toList() })
    }

    @Test
    fun avatarPickAfterAPagePickShowsItsOwnSettings() {
        MediaRows.photos("dcim/a.jpg")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page's pick: one column, numbered marks.
        ImagePicker.from(host).choose(MimeType.ofImage(), false).countable(true).spanCount(1).maxSelectable(2).forResult(1)
        // The page's pick is opened first, so its settings are in place before the avatar picker
        // opens.
        openPicker(host)

        val grid = uploadPicker(host, 1, { "" }, mutableListOf()).findViewById<RecyclerView>(R.id.matisse_grid)
        // The upload picker shows three columns, not the page's one, so the earlier settings were
        // not carried over.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.getChildAt(1).performClick()
        // The mark is the second child of the first photo cell. A check mark rather than a number
        // shows that countable mode was not carried over either.
        val mark = { ((grid.getChildAt(1) as FrameLayout).getChildAt(1) as TextView).text.toString() }
        // The 20 ms clock step lets delayed posts run while waiting for the mark.
        AppTest.waitFor("the mark", clockStepMs = 20) { mark().isNotEmpty() }
        assertEquals("\u2713", mark())
    }

    @Test
    fun uploadWithoutACountStillOpensThePicker() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImageSelector.from(host).setUploadParamListener(object : BaseActivityContract {
            override fun getToken() = ""
        }).upload(null)
        // upload with a null callback and no max count must still start MatisseActivity.
        assertEquals(MatisseActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun albumChoiceShowsOnlyThatAlbumsPictures() {
        // Three pictures in two folders: dcim holds a.jpg and c.jpg, shots holds b.jpg.
        val photos = MediaRows.photos("dcim/a.jpg", "shots/b.jpg", "dcim/c.jpg")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImagePicker.from(host).forResult(1)
        val picker = openPicker(host)
        val label = picker.findViewById<TextView>(R.id.matisse_album)
        assertEquals("全部图片", label.text.toString())

        label.performClick()
        // The album list opens in a popup whose content is a ListView.
        val albums = shadowOf(AppTest.app).latestPopupWindow.contentView as ListView
        // All pictures, then the folders in the order of their newest picture.
        albums.performItemClick(null, 2, albums.adapter.getItemId(2))
        // Position 2 is shots, so dcim, which holds c.jpg, comes at position 1.
        assertEquals("shots", label.text.toString())
        val grid = picker.findViewById<RecyclerView>(R.id.matisse_grid)
        // The grid reloads asynchronously; once it holds one cell, that cell must be b.jpg.
        AppTest.waitFor("the album's pictures", clockStepMs = 20) { grid.childCount == 1 }
        // Each cell carries its picture's absolute path as its content description.
        assertEquals(photos[1].absolutePath, grid.getChildAt(0).contentDescription)
    }

    @Test
    fun cropScreenCropsToTheRatioAndReturnsTheSavedPicture() {
        val source = picture("src", 200, 100)
        // The crop ratio is passed as width 1 and height 1 extras, which asks for a square.
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(source))
            .setClass(testing.AppTest.app, CropActivity::class.java)
            .putExtra("width", 1).putExtra("height", 1)
        val controller = Robolectric.buildActivity(CropActivity::class.java, intent).setup()
        val activity = controller.get()
        val resolver = shadowOf(activity.contentResolver)

        activity.findViewById<TextView>(R.id.tv_crop_confirm).performClick()
        // Runs the save that the confirm tap posted, before the inserts are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // The result is inserted into MediaStore images with a .jpeg display name.
        val inserted = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserted.uri)
        assertTrue(inserted.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpeg"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.data!!
        // The square cut from a 200 by 100 source keeps the full height, so the returned picture
        // is 100 by 100.
        val picture = activity.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(100, picture.width)
        assertEquals(100, picture.height)
    }

    @Test
    fun previewScreenPagesThroughTheListAndReturnsThePage() {
        val urls = arrayListOf(picture("a", 20, 20), picture("b", 20, 20), picture("c", 20, 20))
            .map { Uri.fromFile(it).toString() }
        val intent = Intent(testing.AppTest.app, NetImagePreviewActivity::class.java)
            .putStringArrayListExtra("list", ArrayList(urls)).putExtra("index", 1)
        val activity = Robolectric.buildActivity(NetImagePreviewActivity::class.java, intent).setup().get()
        val index = activity.findViewById<TextView>(R.id.net_image_index)
        // The counter is one-based: index 1 of 3 shows 2/3.
        assertEquals("2/3", index.text.toString())

        val pages = mutableListOf<Any?>()
        val listener = EventListener { pages.add(it.data) }
        // The listener is a local that stays referenced until the unregister below, so it takes no
        // later test's events.
        EventDispatcher.getInstance().register(NetImagePreviewActivity.EVENT_PAGE_CHANGE, listener)
        // Moving to item 2 must update the counter and send EVENT_PAGE_CHANGE with the zero-based
        // page.
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.net_image_pager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", index.text.toString())
        AppTest.waitFor("page event", 10000) { pages.isNotEmpty() }
        assertEquals(2, pages.first())
        EventDispatcher.getInstance().unregister(NetImagePreviewActivity.EVENT_PAGE_CHANGE, listener)

        // Back returns the current page in the index extra, here 2, with RESULT_OK.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("index", -1))

        // With no list there is nothing to page through, and back still closes the screen.
        val empty = Robolectric.buildActivity(NetImagePreviewActivity::class.java,
            Intent(testing.AppTest.app, NetImagePreviewActivity::class.java)).setup().get()
        empty.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(empty).resultCode)
    }

    @Test
    fun saveDialogCallsItsListenerAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ImageSaveDialog(activity)
        var saved = 0
        dialog.setListener { saved++ }
        dialog.show()
        dialog.findViewById<TextView>(R.id.fb_dialog_save_image_tv).performClick()
        // The listener runs once for the tap, and the dialog dismisses itself.
        assertEquals(1, saved)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun glideLoaderPutsThePictureIntoTheImageView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val imageView = ImageView(activity)
        activity.setContentView(imageView)
        // Asks for a 40 by 40 load of an 80 by 60 file; only a non-empty drawable is checked, not
        // its size.
        GlideImageLoader().loadImage(activity, 40, 40, imageView, Uri.fromFile(picture("g", 80, 60)))
        AppTest.waitFor("the loaded picture", 10000) { imageView.drawable != null }
        assertTrue(imageView.drawable.intrinsicWidth > 0)
    }
}
