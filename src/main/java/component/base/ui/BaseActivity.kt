/*
 * Provides the base activity for screens. onCreate adapts screen metrics, sets content from
 * getLayout(), applies immersion through ImmerseManager if needImmerse is set, and then runs
 * onCreateAfter, initViewModel and initView in that fixed order. The activity passes itself to
 * ImmerseManager as the NotchCallback, so onNotchPropertyCallback is where system bar flags and
 * the transparent status bar are applied. That callback ends with the overridable
 * setStatusBarColor. getResources is overridden so that a non-default font scale resets the
 * resource configuration to defaults.
 */
package component.base.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import util.ScreenAdapter
import statusbar.StatusBarHelper
import loading.LoadingDialog
import statusbar.ImmerseManager
import statusbar.NotchCallback
import statusbar.NotchProperty

abstract class BaseActivity : AppCompatActivity(), NotchCallback {


    /**
     * Read in onCreate after the content is set; a subclass overrides it to false to skip
     * ImmerseManager entirely.
     */
    open var needImmerse = true

    /**
     * Created only on first access, so a screen that never shows loading never builds the dialog.
     */
    val loadingDialog by lazy {
        LoadingDialog(this@BaseActivity)
    }

    fun enterFullscreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Cutout mode exists only from API 28; short-edges mode lets fullscreen content extend
        // into the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params: WindowManager.LayoutParams = window.getAttributes()
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the adapted metrics are already in place when views
        // inflate.
        ScreenAdapter.adapt(this)
        super.onCreate(savedInstanceState)
        val layout = getLayout()
        // getLayout may return a View or a layout resource id. A null, a 0 or any other type
        // leaves the content unset for the subclass to set itself.
        if (layout is View) {
            setContentView(layout)
        } else if (layout is Int) {
            if (layout != 0) {
                setContentView(layout)
            }
        }
        if (needImmerse) {
            ImmerseManager.get().immerse(this, this)
        }
        onCreateAfter()
        initViewModel()
        initView()
    }

    open fun initViewModel(): Any = {}

    override fun onNotchPropertyCallback(notchProperty: NotchProperty?) {
        // Status bar colour and translucency exist only from API 21. On API 19 and 20 the code
        // instead hides the status bar with the fullscreen flag.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView: View = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
            StatusBarHelper.setTranslucent(this)
            setStatusBarColor()
        } else if (Build.VERSION.SDK_INT >= 19) {
            val decorView: View = window.decorView
            val option: Int = View.SYSTEM_UI_FLAG_FULLSCREEN
            decorView.systemUiVisibility = option
        }
    }

    open fun setStatusBarColor() {
        //可重写该方法自定义状态栏颜色
    }


    abstract fun getLayout(): Any?

    abstract fun initView()

    open fun onCreateAfter() {}

    open fun agreeHandlerNext() {
    }

    open fun refuseHandlerNext() {
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Only a non-default scale triggers the update: a fontScale of 1.3 resets the
        // configuration, while 1.0 returns the resources untouched.
        if (configuration.fontScale != 1f) {
            val newConfig = Configuration()
            if (defaultDensityDpi > 0) {
                newConfig.densityDpi = defaultDensityDpi
            }
            newConfig.setToDefaults()
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
        return resources
    }

    companion object {
        private var defaultDensityDpi = 0
    }
}
