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
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageLoader
import app.imageselect.ImageSaveDialog
import component.event.EventDispatcher
import component.imageselect.matisse.crop.CropActivity
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity
import event.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** Job K1: the crop and preview screens from their intents, the save dialog, the Glide loader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageKitTest {

    private fun picture(name: String, w: Int, h: Int): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        val file = File.createTempFile("pic_$name", ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun cropScreenCropsToTheRatioAndReturnsTheSavedPicture() {
        val source = picture("src", 200, 100)
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(source))
            .setClass(testing.AppTest.app, CropActivity::class.java)
            .putExtra("width", 1).putExtra("height", 1)
        val controller = Robolectric.buildActivity(CropActivity::class.java, intent).setup()
        val activity = controller.get()
        val resolver = shadowOf(activity.contentResolver)

        activity.findViewById<TextView>(R.id.tv_crop_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val inserted = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserted.uri)
        assertTrue(inserted.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpeg"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.data!!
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
        assertEquals("2/3", index.text.toString())

        val pages = mutableListOf<Any?>()
        val listener = EventListener { pages.add(it.data) }
        EventDispatcher.getInstance().register(NetImagePreviewActivity.EVENT_PAGE_CHANGE, listener)
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.net_image_pager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", index.text.toString())
        AppTest.waitFor("page event", 10000) { pages.isNotEmpty() }
        assertEquals(2, pages.first())
        EventDispatcher.getInstance().unregister(NetImagePreviewActivity.EVENT_PAGE_CHANGE, listener)

        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("index", -1))
    }

    @Test
    fun saveDialogCallsItsListenerAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ImageSaveDialog(activity)
        var saved = 0
        dialog.setListener { saved++ }
        dialog.show()
        dialog.findViewById<TextView>(R.id.fb_dialog_save_image_tv).performClick()
        assertEquals(1, saved)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun glideLoaderPutsThePictureIntoTheImageView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val imageView = ImageView(activity)
        activity.setContentView(imageView)
        GlideImageLoader().loadImage(activity, 40, 40, imageView, Uri.fromFile(picture("g", 80, 60)))
        AppTest.waitFor("the loaded picture", 10000) { imageView.drawable != null }
        assertTrue(imageView.drawable.intrinsicWidth > 0)
    }
}
