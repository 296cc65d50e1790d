/*
 * The walk runs at most ten rounds. Each round builds the pending activity from its intent and
 * records it. It then advances the main looper by one second so delayed work and dialogs appear,
 * records each dialog not yet seen, and takes the next recorded start, which may be none. The
 * first intent is resolved by asking the package manager for the launcher activity of the app's
 * own package. Output files are numbered in the order they are written, so screens and dialogs
 * read in the order they appeared.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher would (README, "Start"): the backend stand-in, then the launcher
 * activity with the real APP; every activity the app asks for is started in turn. Each screen and
 * dialog it reaches is written to target/screens as its texts and a PNG. It plays the host only:
 * nothing is tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Deleted and recreated when the class is instantiated, so the folder holds only the latest
     * run.
     */
    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    /**
     * One running number shared by screens and dialogs for file names.
     */
    private var count = 0

    @Test
    fun start() {
        println("backend: " + AppTest.startBackend())
        val app = AppTest.app
        var next: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first matching activity and sets it as an explicit component, because the loop
        // loads the class by that name.
        next!!.component = app.packageManager.queryIntentActivities(next, 0).first().activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        // ShadowDialog keeps returning every dialog that was shown, so without this set each one
        // would be recorded again every round.
        val shownDialogs = mutableSetOf<Any>()
        // A round with no pending start still advances the clock and checks for dialogs.
        repeat(10) {
            next?.let {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(it.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, it).setup().get()
                record(type.simpleName, activity.window.decorView)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            for (dialog in ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing && shownDialogs.add(dialog)) {
                    record(dialog.javaClass.simpleName, dialog.window!!.decorView)
                }
            }
            // Null when nothing new was started; the remaining rounds then only idle and check
            // dialogs.
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun record(name: String, root: View) {
        // The count is padded to two digits, so the third record of LoginActivity is
        // 03-LoginActivity; .txt and .png are added as sibling names.
        val file = File(out, "%02d-%s".format(++count, name))
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        file.resolveSibling(file.name + ".txt").writeText(texts.joinToString("\n"))
        // A view that was never laid out has zero size, and a zero-sized bitmap cannot be created,
        // so only the texts are written then.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.resolveSibling(file.name + ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen ${file.name}: " + texts.joinToString(" | "))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Invisible and gone subtrees are skipped entirely, so hidden texts are not recorded.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
