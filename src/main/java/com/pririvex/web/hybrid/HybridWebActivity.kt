/*
 * Hosts a web page in an activity opened through the ARouter route "/web/hybrid" and passes native
 * events to that page as JavaScript calls. Route extras fill webUrl, title, needRefresh and
 * showNav, and the url getter turns "LOCAL_HOME_PAGE" into either a downloaded bundle or the copy
 * in assets. onCreate registers dispatcher codes, and onEvent turns each code into a window call,
 * a header change, a page load, a liveness-timer reset or finish; onDestroy unregisters the same
 * codes. A global layout listener tracks the soft keyboard through isHide,
 * PageBridge.scrollToEnabled and the scroll offset. onActivityResult compresses picked or captured
 * photos and reports the saved paths through onJsCallback.
 */
package com.pririvex.web.hybrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellatec.common.AppServiceManager
import com.tellatec.common.config.ConfigManager
import com.tellatec.common.config.ConfigSwitches
import com.tellatec.common.utils.NetWorkStateReceiver
import com.pririvex.web.R
import com.pririvex.web.hybrid.bridge.FileBridge
import com.pririvex.web.hybrid.bridge.MediaBridge
import com.pririvex.web.hybrid.bridge.PageBridge
import app.startup.AppStateHelper
import appvisibility.AppVisibilityNotifier
import app.util.ShakeDetector
import view.hide
import view.show
import app.route.RouterFacade
import app.update.UpdateManager
import util.AppContextHolder
import util.DensityUtil
import util.ScreenUtil
import util.ToastUtil
import callback.JsCallback
import orientation.OrientationListener
import contract.BaseActivityContract
import app.imageselect.ImageSelector
import event.EventMessage
import component.event.EventDispatcher
import component.imageselect.upload.callback.UploadCallback
import component.imageselect.uploadnew.model.UploadNewEntity
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray

@Route(path = "/web/hybrid")
open class HybridWebActivity: BaseWebActivity(), JsCallback, UploadCallback, BaseActivityContract,
    OrientationListener, ShakeDetector.ShakeListener {

    /**
     * 接收网页加载的坐标
     */
    @JvmField
    @Autowired(name = "url")
    var webUrl: String?=null

    /**
     * When this is 1, onResume reloads the page on every resume except the first; any other value
     * leaves the page alone.
     */
    @JvmField
    @Autowired(name = "needRefresh")
    var needRefresh: Int = 0

    /**
     * Any nonzero value gives the header WRAP_CONTENT height in onCreate; zero keeps the height
     * set by the layout.
     */
    @JvmField
    @Autowired(name = "showNav")
    var showNav: Int = 0

    /**
     * Seconds counted by the liveness timer; reaching 10 calls downloadError, and both
     * repeatStartTimer and downloadError reset it to 0.
     */
    var beatTime = 0

    @JvmField
    @Autowired(name = "title")
    var title: String? = ""

    //标识是否进入app
    var firstComing: Boolean = true

    //记录是否为第一次网络变化
    var isFirstNetStatusChanged: Boolean = true

    /**
     * Maps a key to a JavaScript function name stored by setFunc; getFunc returns the given
     * default when the key is absent.
     */
    private val mFuncs: HashMap<String, String> = HashMap()
    /**
     * 获取方法
     *
     * @param name 方法名
     * @return 方法
     */
    private fun getFunc(name: String, defFunc: String): String {
        val value = mFuncs[name]
        return value ?: defFunc
    }


    /**
     * Created in initView and unregistered before each new one and again in onDestroy, so a
     * replace load leaves only one receiver registered.
     */
    private var networkReceiver: NetWorkStateReceiver? = null

    /**
     * Full display height in pixels from resources, which includes the area a keyboard may cover.
     */
    private fun getScreenHeight(context: Context): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }

    /**
     * 获取Activity内容区域高度
     *
     * @param activity
     * @return 内容区域高度
     */
    private fun getWindowContentHeight(activity: Activity?): Int {
        // A null activity gives 0, so any screen height counts as larger than the content in the
        // keyboard checks.
        if (activity == null) {
            return 0
        }
        val rect = Rect()
        // The visible frame leaves out the area covered by the soft keyboard, so its height
        // shrinks when the keyboard opens.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    /**
     * Target and ids for the header's right button, stored by setRightTvParam and read on click;
     * while rightFlow is null the click does nothing.
     */
    private var rightFlow: JsCallback? = null
    private var rightCallbackId: String? = ""
    private var rightCallbackFunction: String? = ""
    /**
     * Time of the last back press that did not exit, compared in onKeyDown against a 2000 ms
     * window; starting at 0 makes the first press always show the toast.
     */
    private var lastBackClickTime = 0L

    //记录activity启动的数量
    private var activityStartCount = 1

    private val WEB_TEST_SUFFIX = "test"
    private val WEB_ONLINE_SUFFIX = "prod"

    //本地首页地址后缀，按环境区分
    private val urlSuffix = "#/updater?env=" + (if (ConfigSwitches.isProduction()) "prod" else "test") + "&reset_webview=1"

    //本地首页下载目录名
    private val downloadFolderName = "main-" + (if (ConfigSwitches.isProduction()) "prod" else "test")

    /**
     * Also called from onEvent when a page load arrives with replace "1", so the receiver is
     * replaced rather than added on each call.
     */
    override fun initView() {
        super.initView()
        println("~~~子类initview")

        // 注册网络监听（loadURL 重新初始化时先注销旧的）
        networkReceiver?.unregister(this)
        networkReceiver = NetWorkStateReceiver().apply {
            register(this@HybridWebActivity)
        }
    }

    /**
     * Latest vertical offset of mainScrollView; the delayed keyboard check sets it back to 0 when
     * the keyboard is found closed.
     */
    var scrollDistance = 0

    //scrollview区域触摸拦截
    class TouchBlocker : View.OnTouchListener {
        /**
         * Returning true consumes the touch, so the user cannot drag mainScrollView while
         * PageBridge.scrollToEnabled is false; scrollTo calls from code still move it.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // scrollToEnabled 为 false 时拦截触摸事件
            return !PageBridge.scrollToEnabled
        }
    }

    //记录键盘是否隐藏，true=关闭或未弹出 false弹出中
    var isHide = true

    /**
     * webview输入框聚焦时，根据键盘高度滚动页面
     */
    private fun setScrollViewScrollTo(){
        //获取当前activity的decorView
        val decorView: View = window.decorView
        //获取可视区域
        val r = Rect()
        // The bottom of the visible frame rises by the keyboard height, so the root height minus
        // r.bottom is the strip covered at the bottom.
        decorView.getWindowVisibleDisplayFrame(r)
        val mScreenHeight = decorView.rootView.height
        //获取键盘区域
        val heightDifference: Int = mScreenHeight - r.bottom
        println("~~~~键盘高度~~~$heightDifference~~~~${mScreenHeight-r.bottom}")
        //判断是否弹出
        if (ScreenUtil.getScreenHeight() - heightDifference < ScreenUtil.getScreenHeight()*PageBridge.bottom) {
            // PageBridge.bottom and top are fractions of the screen height. Example: with a 2000
            // px screen, bottom 0.8 and a 700 px keyboard, 1300 px stays visible, which is below
            // 1600, so scrollToY is 300; with top 0.1 the cap is 200, so the view scrolls by 200.
            val scrollToY = (ScreenUtil.getScreenHeight()*PageBridge.bottom).toInt() - (ScreenUtil.getScreenHeight() - heightDifference)
            val maxScrollY = (ScreenUtil.getScreenHeight()*PageBridge.top).toInt()
            // The scroll is posted to run 100 ms later instead of inside the layout callback that
            // calls this method.
            decorView.postDelayed({
                binding.mainScrollView.scrollTo(0,if(scrollToY<maxScrollY) scrollToY else maxScrollY)
            }, 100)
            println("~~~~设置滚动~~~${ScreenUtil.getScreenHeight()}~~~${PageBridge.bottom}~~${heightDifference}~~${(ScreenUtil.getScreenHeight()*PageBridge.bottom).toInt()}~~~~~~~$scrollToY~~~$maxScrollY")
        }else{
            println("~~~~设置不滚动~~~${ScreenUtil.getScreenHeight()}~~~${PageBridge.bottom}~~${heightDifference}~~${(ScreenUtil.getScreenHeight()*PageBridge.bottom).toInt()}")
        }
    }

    //键盘处理
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardAdjuster.attach(this)
        // Every code registered here is unregistered in onDestroy; a new code handled in onEvent
        // needs both a register here and an unregister there.
        EventDispatcher.getInstance().register(1048644, this)
        EventDispatcher.getInstance().register(1048642, this)
        EventDispatcher.getInstance().register(1048643, this)
        EventDispatcher.getInstance().register(1048617, this)
        EventDispatcher.getInstance().register(1048631, this)
        EventDispatcher.getInstance().register(1048626, this)
        EventDispatcher.getInstance().register(1048627, this)

        EventDispatcher.getInstance().register(1048630, this)
        EventDispatcher.getInstance().register(1048645, this)
        EventDispatcher.getInstance().register(1048641, this)
        EventDispatcher.getInstance().register(1048632, this)

        if (showNav!=0){
            binding.chvHeader.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 放开严苛模式
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        //启动摇晃传感
        if (ConfigSwitches.isDebug()){
            // Shake detection exists only in debug builds; otherwise shakeHelper stays null and
            // onDestroy skips unregisterSensor.
            ShakeDetector(this).let {
                shakeHelper = it
            }
        }
        //检查配置
        ConfigManager.checkUpdate(getToken())
        // 获取Activity的根视图
        val rootView: View = window.decorView
        //获取屏幕高度
        var isKeyboardShown =
            getScreenHeight(this@HybridWebActivity) > getWindowContentHeight(this@HybridWebActivity)
         binding.mainScrollView.setOnTouchListener(TouchBlocker())
        //记录滚动距离
        binding.mainScrollView.setOnScrollChangeListener(object: View.OnScrollChangeListener{
            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                scrollDistance = scrollY
            }
        })
        //键盘监听处理
        rootView.getViewTreeObserver().addOnGlobalLayoutListener {
            //webview中点击聚焦
            if (PageBridge.scrollToEnabled) {
                // WebView input branch: a screen taller than 1.2 times the visible content counts
                // as the keyboard being shown. Example: a 2000 px screen with 1500 px of content
                // gives 1800, so shown; with 1700 px of content it gives 2040, so hidden.
                println("~~~webview输入框焦点~~~"+PageBridge.scrollToEnabled)
                // 屏幕高度大于内容区域高度的1.2倍时，认为键盘出现
                val nowKeyboardShown = getScreenHeight(this@HybridWebActivity) > getWindowContentHeight(this@HybridWebActivity)*1.2
                //nowKeyboardShown:键盘是否出现中
                if (nowKeyboardShown&&isHide) System.out.println("键盘情况~~~弹出1~~")
                isKeyboardShown = nowKeyboardShown
                //webview聚集等ww页面的输入框聚焦，键盘弹出后处理
                if (nowKeyboardShown) {
                    //系统先隐藏(直接隐藏)键盘，再次键盘弹出
                    if (isHide)  {
                        // Runs only on the change from hidden to shown: the input view is hidden
                        // and the page scrolls above the keyboard; later layouts with the keyboard
                        // still open skip this because isHide is already false.
                        binding.viewInputSuspension?.setVisibility(View.GONE)
                        setScrollViewScrollTo()
                    }

                    //键盘焦点处理
                    isHide = !nowKeyboardShown
                } else {
                    // Runs on the change from shown to hidden: the input view is hidden and
                    // scrollToEnabled is set back to true, so the next layouts take the WebView
                    // branch again.
                    if (!isHide){
                        System.out.println("键盘情况~~~收起1~~$isHide")
                        binding.viewInputSuspension?.setVisibility(View.GONE)
                        PageBridge.scrollToEnabled = true
                    }
                    //键盘隐藏
                    isHide = !nowKeyboardShown
                }
            }else{
                // Branch for viewInputSuspension input, where scrollToEnabled is false: after 100
                // ms the visible frame is measured again, and a bottom edge below two thirds of
                // the root height counts as the keyboard being closed.
                println("~~~webview输入框焦点2~~~"+PageBridge.scrollToEnabled)
                //延时检测键盘状态
                binding.root?.let {
                    it.postDelayed({
                        val r = Rect()
                        window.decorView.getWindowVisibleDisplayFrame(r)
                        val mScreenHeight = window.decorView.rootView.height
                        //判断是否收起键盘
                        if (mScreenHeight*2/3<r.bottom){
                            // Example: a 2400 px root gives a threshold of 1600; an r.bottom of
                            // 2300 counts as closed, and the 100 px difference is passed to the
                            // input view with the hidden flag.
                            scrollDistance = 0
                            val heightDifference: Int = mScreenHeight - r.bottom
                            println("~~~键盘~~~收起2~~~${mScreenHeight}~~~~${r.bottom}~~~~$heightDifference")
                            binding.viewInputSuspension?.updateSuspensionHeight(heightDifference,true)
                            isHide = true
                        }else{
                            val heightDifference: Int = mScreenHeight - r.bottom
                            println("~~~键盘~~~弹出2~~~${mScreenHeight}~~~~${r.bottom}~~~~$heightDifference~~~${PageBridge.scrollToEnabled}")
                            // Keyboard open: scrollToEnabled becomes false so that TouchBlocker
                            // blocks drags, the input view gets the keyboard height, and the
                            // scroll view goes back to the top.
                            PageBridge.scrollToEnabled = false
                            //把输入键盘高度带过来
                            binding.viewInputSuspension?.updateSuspensionHeight(heightDifference,false)
                            binding.mainScrollView.scrollTo(0, 0)
                        }
                    }, 100)
                }

            }
        }

        binding.startBtn.setOnClickListener {
           ARouter.getInstance().build("/ladder/full").navigation()
        }
        binding.cancelBtn.setOnClickListener {
            // Opens the native input view with fixed sample strings as the callback id, function,
            // default text and hint.
            showKeyboard("测试11111","测试22222","默认文本","默认hint")
        }
        //加载本地首页时启动存活计时
        if (webUrl != null&&webUrl == "LOCAL_HOME_PAGE") repeatStartTimer("1")
    }

    /**
     * 存活计时，超时或收到"3"时按下载失败处理
     */
    private fun repeatStartTimer(typeValue: Any?){
        // Every call resets the count and cancels the running timer; "1" starts a new one-second
        // timer, "3" fails at once, and any other value only stops the timer.
        System.out.println("~~~~计时重刷~~~$typeValue===")
        beatTime = 0
        timer?.cancel()
        if (typeValue == "1"){
//             创建一个Timer
            timer = Timer()
            // The first tick comes after 1 s and then one every second on the timer thread, so
            // about 10 s without another reset reaches downloadError, which cancels the timer from
            // that thread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    System.out.println("~~~~计时~~~$beatTime")
                    beatTime++
                    if (beatTime>=10){
                        downloadError()
                    }
                }
            },1000,1000)
        }else if (typeValue == "3"){
            downloadError()
        }
    }

    /**
     * Empty text or the literal string "null" hides the right button. Otherwise the text, colours
     * and click listener are set, and a click reports code "0" through rightFlow with the ids
     * stored by setRightTvParam, so setRightTvParam must run first, as it does in onEvent.
     */
    fun setRightTitle(title: String = "", titleColor: String = "", btnColor: String = "") {
        if (TextUtils.isEmpty(title)||title.equals("null")){
            binding.chvHeader.tvRight.hide()
        }else{
            binding.chvHeader.tvRight.show()
            binding.chvHeader.tvRight.setText(title)
            setRightTitleColor(titleColor)
            setRightTitleBgColor(btnColor)
            binding.chvHeader.tvRight.setOnClickListener {
                if (rightFlow != null) rightFlow!!.onJsCallback(rightCallbackId, "0", rightCallbackFunction, "")
            }
        }
    }

    /**
     * Each time a colour is applied the layout is reset to wrap width, 28 dp height, right-aligned
     * and vertically centred, with a 15 dp right margin.
     */
    private fun setRightTitleBgColor(btnColor: String = "") {
        //重新处理宽和高
        var lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(28f))
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.rightMargin = DensityUtil.dp2px(15f)
        binding.chvHeader.tvRight.layoutParams = lp

        //空值或字符串"null"时使用透明背景
        if (TextUtils.isEmpty(btnColor)||btnColor.equals("null")){
            binding.chvHeader.tvRight.setBackgroundColor(Color.parseColor("#00000000"))
        }else{
            // Color.parseColor throws IllegalArgumentException for unknown formats, so a bad
            // colour from the page falls back to transparent.
            try {
                binding.chvHeader.tvRight.setBackgroundColor(Color.parseColor(btnColor))
            }catch (e: Exception){
                binding.chvHeader.tvRight.setBackgroundColor(Color.parseColor("#00000000"))
            }
        }
    }

    private fun setRightTitleColor(titleColor: String = "") {
        // An empty colour, or one that fails to parse, falls back to the default dark text colour;
        // the string "null" is not handled separately here and reaches the fallback through the
        // parse failure.
        if (TextUtils.isEmpty(titleColor)){
            binding.chvHeader.tvRight.setTextColor(Color.parseColor("#001834"))
        }else{
            try {
                binding.chvHeader.tvRight.setTextColor(Color.parseColor(titleColor))
            }catch (e: Exception){
                binding.chvHeader.tvRight.setTextColor(Color.parseColor("#001834"))
            }
        }
    }

    override fun afterWebView() {
        // Passes this activity to the bridge as the handler for calls coming from the page.
        jsBridge.setBridgeHandler(this)
    }

    fun checkUpdate(context: Context) {
        // Both the first and the second callbacks open the update screen; the third does nothing.
        UpdateManager.checkUpdate({ UpdateManager.openUpdateActivity(context) }, { UpdateManager.openUpdateActivity(context) }, {})
    }

    /**
     * The first decode reads only the bounds; the sample size is the larger whole-number ratio of
     * source size to target size. Example: 4000x3000 against 1000x1000 gives rates 4 and 3, so
     * inSampleSize is 4; an image smaller than the target gives rate 0, which becomes 1. The
     * decoded bitmap is then quality-compressed to kb.
     */
    open fun getCompressBitmap(path: String?, width: Float, height: Float, kb: Int): Bitmap? {
        val newOpts = BitmapFactory.Options()
        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, newOpts)
        newOpts.inJustDecodeBounds = false
        val w: Int = newOpts.outWidth
        val h: Int = newOpts.outHeight

        var widthRate = (w/width).toInt()
        val heightRate = (h/height).toInt()
        val rate = if (widthRate < heightRate) heightRate else widthRate
        newOpts.inSampleSize = if (rate <= 0) 1 else rate
        val bitmap = BitmapFactory.decodeFile(path, newOpts)
        return compressImage(bitmap, kb)
    }

    /**
     * 压缩图片：质量压缩，通过改变图片的质量，从而实现压缩图片大小。
     * @param image bitmap
     * @param kb   期望最大值,单位:kb
     */
    open fun compressImage(image: Bitmap, kb: Int): Bitmap? {
        var bitmap: Bitmap? = image
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // Encodes as JPEG starting at quality 100 and lowers the quality by 10 until the size in
        // whole kilobytes is at most kb; integer division means kb 1024 allows up to
        // 1024*1024+1023 bytes. The returned bitmap is decoded from that JPEG, so it keeps the
        // quality loss but has the same pixel size.
        while (baos.toByteArray().size / 1024 > kb) {
            baos.reset()
            options -= 10
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())
        bitmap = BitmapFactory.decodeStream(isBm, null, null)
        return bitmap
    }

    /**
     * 保存图片的方法
     */
    open fun saveBitmapToFile(bm: Bitmap, filePath: String): Boolean {
        // Parent directories are created when needed. A path ending in .png, in any case, is
        // written as PNG and anything else as JPEG at quality 100. The compress result is
        // returned, and file errors are printed and give false.
        try {
            val file = File(filePath)
            //文件在 JVM 退出时将被删除。一旦删除，就无法恢复。
            file.deleteOnExit()
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            val outputStream = BufferedOutputStream(FileOutputStream(file))
            val saved: Boolean
            saved = if (filePath.toLowerCase(Locale.getDefault()).endsWith(".png")) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            } else {
                //压缩质量 默认原质量
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            outputStream.flush()
            outputStream.close()
            return saved
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * repeatStartTimer creates a new Timer for "1" because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    var timer: Timer = Timer()

    private var shakeHelper: ShakeDetector? = null
    override fun shake() {
        // Tells the page about a shake through its onMotionShake window function.
        window("window:onMotionShake();", null)
    }
    //下载错误埋桩
    fun downloadError(){
        // Called from the timer thread or from an event. The timer is stopped and the count reset
        // first, so later ticks cannot call this again. A failed bundle deletion is only printed,
        // and the error screen still opens.
        timer?.cancel()
        beatTime = 0
        try {
            FileBridge.deleteStaleBundles()
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        startActivity(Intent(this@HybridWebActivity, ErrorDialogActivity::class.java))

    }

    open fun eventDispatch(funcName: String?, data: String?, callback: ValueCallback<String>?) {
        // Builds a javascript: call that passes data as one single-quoted string argument; for
        // example, funcName show with data 1 gives javascript:show('1');. evaluateJavascript is
        // tried first, and loadUrl is used if it throws.
        val jsFun = "javascript:$funcName('$data');"
        if (jsBridge != null && jsBridge.getWebView() != null) {
            try {
                jsBridge.getWebView().evaluateJavascript(jsFun, callback)
            } catch (ex: Exception) {
                jsBridge.loadUrl(jsFun)
            }
        }
    }

    //调用网页中的window方法
    fun window(jsFun: String, callback: ValueCallback<String>?) {
        println("~~~组成的window调用内容~~$jsFun")
        if (jsBridge != null && jsBridge.getWebView() != null) {
            try {
                // Evaluation always runs on the UI thread through runOnUiThread, so timer tasks
                // and delayed posts can call this method.
                runOnUiThread {
                    jsBridge.getWebView().evaluateJavascript(jsFun, callback)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                jsBridge.loadUrl(jsFun)
            }
        }
    }


    override fun onDestroy() {
        // Undoes onCreate: stops speech recognition, unregisters the same dispatcher codes, the
        // network receiver and the shake sensor, stops the liveness timer and calls
        // MediaBridge.releaseTrtc.
        super.onDestroy()
        MediaBridge.stopSpeechRecognition()
        MediaBridge.cancelSpeechRecognition()
        EventDispatcher.getInstance()
            .unregister(1048644, this)
        EventDispatcher.getInstance()
            .unregister(1048642, this)
        EventDispatcher.getInstance()
            .unregister(1048643, this)
        EventDispatcher.getInstance()
            .unregister(1048617, this)
        EventDispatcher.getInstance()
            .unregister(1048631, this)
        EventDispatcher.getInstance()
            .unregister(1048626, this)
        EventDispatcher.getInstance()
            .unregister(1048627, this)

        EventDispatcher.getInstance()
            .unregister(1048630, this)
        EventDispatcher.getInstance()
            .unregister(1048645, this)
        EventDispatcher.getInstance().unregister(1048641, this)
        EventDispatcher.getInstance().unregister(1048632, this)

        networkReceiver?.unregister(this)
        shakeHelper?.unregisterSensor()
        timer?.cancel()
        beatTime = 0
        MediaBridge.releaseTrtc()

    }

    override fun onEvent(event: EventMessage?) {
        super.onEvent(event)
        // Each branch handles one code registered in onCreate; any other code gets only the base
        // handling.
        when (event?.code) {
            //检查更新
            1048644 -> {
                checkUpdate(this)
            }
            1048642 -> {
                // Ignored until the first onResume clears firstComing; after that the Int in data
                // replaces activityStartCount and the page gets onForeground.
                if (!firstComing) {
                    activityStartCount = event.data as Int
                    window("window:onForeground();", null)
                    AppVisibilityNotifier.onForeground()
                }
            }
            1048630 -> {
                System.out.println("====进度参数~~${event}")
                // data is a "name,value" string, so "a,50" calls
                // window:onDownloadProgress_a('50'); data without a comma makes the [1] index
                // throw.
                window("window:onDownloadProgress_${event.data.toString().split(",")[0]}('${event.data.toString().split(",")[1]}');", null)
            }
            1048626 -> {
                // data becomes the function-name suffix, so "a" calls
                // window:onDownloadSuccess_a().
                window("window:onDownloadSuccess_${event.data}();", null)
            }
            1048627 -> {
                // Same "name,value" format as progress: "a,timeout" calls
                // window:onDownloadError_a('timeout').
                window("window:onDownloadError_${event.data.toString().split(",")[0]}('${event.data.toString().split(",")[1]}');", null)
            }
            1048617 -> {
                // The first network-change event after creation is dropped; later ones reach the
                // page 1 s later as "1" when data is true and "0" otherwise.
                if (isFirstNetStatusChanged) {
                    isFirstNetStatusChanged = false
                    return
                }
                binding.root.postDelayed({
                    window("window:onNetStatusChanged('" + (if (event?.data == true) "1" else "0") + "');", null)
                },1000)
            }
            1048643 -> {
                // Unlike the foreground code, this one does not wait for firstComing. The stored
                // count is read by the delayed check in onPause, which sends onPageHide only while
                // it is above zero.
                activityStartCount = event.data as Int
                window("window:onBackground();", null)
                AppVisibilityNotifier.onBackground()
            }

            1048641 -> {
                try {
                    // data must be a map; only values of the expected type are copied, so a
                    // missing or wrongly typed key keeps the empty default. Data that is not a map
                    // throws ClassCastException, which the catch below prints.
                    var title = ""
                    var titleColor = ""
                    var btnColor = ""
                    var comFlow: JsCallback? = null
                    var callbackId = ""
                    var callbackFunction = ""
                    (event?.data as MutableMap<String, Any?>).apply {
                        if (get("title") is String) {
                            title = get("title") as String
                        }
                        if (get("titleColor") is String) {
                            titleColor = get("titleColor") as String
                        }
                        if (get("btnColor") is String) {
                            btnColor = get("btnColor") as String
                        }
                        if (get("comFlow") is JsCallback) {
                            comFlow = get("comFlow") as JsCallback
                        }
                        if (get("callbackId") is String) {
                            callbackId = get("callbackId") as String
                        }
                        if (get("callbackFunction") is String) {
                            callbackFunction = get("callbackFunction") as String
                        }
                    }

                    // The callback target is stored before setRightTitle installs the click
                    // listener that reads it.
                    setRightTvParam(comFlow,callbackId,callbackFunction)
                    setRightTitle(title, titleColor, btnColor)
                }catch (ex:Exception){
                    ex.printStackTrace()
                }

            }

            1048631 -> {
                // In the data map, url defaults to "" and replace to "1"; with "1", initView runs
                // again before jsBridge loads the URL.
                runOnUiThread {
                    val loadParams = event?.data as MutableMap<String, Any?>
                    var pageUrl = ""
                    var replace = "1"
                    if (loadParams["url"] is String) {
                        pageUrl = loadParams["url"] as String
                    }
                    if (loadParams["replace"] is String) {
                        replace = loadParams["replace"] as String
                    }
                    System.out.println("接收到的loadurl参数pageUrl==$pageUrl~~$replace")
                    if (replace == "1") initView()
                    jsBridge.loadUrl(pageUrl)
                }
            }

            1048645 -> {
                System.out.println("~~~接收到存活状态通知")
                // Passes data straight to repeatStartTimer: "1" restarts the 10 s timer, "3" fails
                // at once, and other values only stop the timer.
                repeatStartTimer(event?.data)
            }

            1048632 -> {
                System.out.println("~~~关闭当前ACTIVITY")
                finish()
            }
        }
    }

    fun setRightTvParam(
        comFlow: JsCallback?,
        callbackId: String?,
        callbackFunction: String?
    ) {
        rightFlow = comFlow
        rightCallbackId = callbackId
        rightCallbackFunction = callbackFunction
    }


    override fun onJsCallback(
        callbackId: String?,
        code: String?,
        callbackFunction: String?,
        data: String?
    ) {
        try {
            // Sends the result to the page on the UI thread through jsBridge.evaluateJs;
            // onActivityResult uses code "0" for success, "1" for a missing file and "2" for an
            // exception.
            runOnUiThread {
                jsBridge.evaluateJs(
                    callbackId,
                    code,
                    callbackFunction,
                    data,
                    null
                )
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    override fun onExtraBridge(
        handlerName: String?,
        action: String?,
        isSync: Boolean,
        callbackId: String?,
        callbackFunction: String?,
        params: JSONObject?
    ): String {
        // This class adds no extra bridge handlers; every call gets an empty string.
        return ""
    }

    override fun exeRoute(path: String?, callbackId: String?, callbackFunction: String?) {
        // A null path is ignored, and the callback ids are not used.
        if (path != null) RouterFacade.openUri(this, path)
    }

    override fun uploadSuccess(filePath: String?) {
        TODO("Not yet implemented")
    }

    override fun uploadNewSuccess(uploadNewEntities: MutableList<UploadNewEntity>?) {
        TODO("Not yet implemented")
    }

    override fun exeAction(actionName: String?, properties: JSONObject?) {
        // Only "closePage" has an effect; other action names are ignored.
        when (actionName) {
            "closePage" -> {
                finish()
            }
        }
    }

    fun setFullScreen() {
        val decorView = this.window.decorView
        // The layout extends under the status bar, which becomes transparent with dark icons;
        // these flags replace any earlier systemUiVisibility value.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        decorView.systemUiVisibility = option
        this.window.statusBarColor = Color.TRANSPARENT
    }

    fun setNotFullScreen() {
        // Reverses setFullScreen: the status bar shows again in black, and systemUiVisibility is
        // set to IMMERSIVE_STICKY alone, which clears the layout and light-bar flags.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        val decorView = this.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        this.window.statusBarColor = Color.BLACK
    }

    fun setFunc(key: String, funcName: String) {
        mFuncs[key] = funcName
    }

    //键盘弹出中时重新计算滚动位置
    fun setNotSwitchKeyboardScrollViewScrollTo() {
        // The input view is always hidden; the scroll position is computed again only while the
        // WebView keyboard is open, that is while isHide is false.
        binding.viewInputSuspension?.setVisibility(View.GONE)
        println("~~~~isHide1~~~$isHide~~~")
        if (isHide) return
        setScrollViewScrollTo()
    }

    fun showKeyboard(callbackId: String?, callbackFunction: String?, defaultText: String, placeHolder: String) {
        // viewInputSuspension is nullable, so nothing happens when the layout has no such view.
        binding.viewInputSuspension?.showInput(this, callbackId, callbackFunction, defaultText, placeHolder)
    }

    override val url: String
        get() {
        println("~~传递参数地址~~$webUrl")
        var webUrl = webUrl
        // LOCAL_HOME_PAGE resolves to the downloaded index.html in the environment folder under
        // filesDir if that file exists, and otherwise to the copy in assets; both get urlSuffix,
        // for example .../main-prod/index.html#/updater?env=prod&reset_webview=1. Any other value
        // is returned unchanged, and null becomes "".
        if (webUrl!=null&&webUrl=="LOCAL_HOME_PAGE"){
            val filePath = "${AppContextHolder.get().context.filesDir.absolutePath}/${downloadFolderName}/index.html"
            val fileUrl = "file://${filePath}${urlSuffix}"
            val assetsUrl = "file:///android_asset/dist/index.html${urlSuffix}"
            val mUrl = if (File(filePath).exists()) {
                println("是否存在true~~~")
                fileUrl
            } else {
                println("是否存在false~~~")
                assetsUrl
            }
            println("~~~加载地址filePath~~$filePath")
            println("~~~加载地址fileUrl~~$fileUrl")
            println("~~~加载地址assetsUrl~~$assetsUrl")
            println("~~~加载地址~~$mUrl~~~${fileUrl}")
            return mUrl
        }
        return if (webUrl == null) "" else webUrl
    }


    override fun getToken(): String {
        return AppServiceManager.loginService.getToken();
    }

    override val titleText: String
        get() {
        return title ?: ""
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val orientation = resources.configuration.orientation
        }
    }

    /**
     * In landscape a back press only asks chromeClient to leave the custom view, and the activity
     * stays open; in portrait it finishes.
     */
    override fun onBackPressed() {
        //横屏时先退出全屏视频
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            chromeClient?.onHideCustomView()
            return
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //横屏全屏视频时交给 onBackPressed 退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webLandBack.visibility != View.VISIBLE) {
            //two press exit app
            val timeMillis = System.currentTimeMillis()
            // A back key while webLandBack is hidden needs two presses within 2000 ms: the first
            // shows a toast and is consumed, and the second ends the whole process. Example:
            // presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast
            // again. When webLandBack is visible the key goes to super.onKeyDown.
            if (timeMillis - lastBackClickTime >= 2000) {
                ToastUtil.show(getString(R.string.toast_main_back))
                lastBackClickTime = timeMillis
                return true
            }
            Process.killProcess(Process.myPid())
        }
        return super.onKeyDown(keyCode, event)
    }

// 监听屏幕旋转

    override fun onPageOrientationChange(isPortrait: Boolean) {
        // Portrait gives a white background, hides the landscape back button and calls
        // onNotchPropertyCallback(null). Landscape gives a black background and shows webLandBack
        // above the fullscreen view, and a click on it leaves the custom view.
        if (isPortrait){
            binding?.root?.setBackgroundColor(Color.WHITE)
            binding?.webLandBack?.visibility = View.GONE
            this.onNotchPropertyCallback(null)
        }else{
            binding?.root?.setBackgroundColor(Color.BLACK)
            binding?.webLandBack?.visibility = View.VISIBLE
            //全屏视频加在布局最后，返回键放回其上
            binding?.webLandBack?.bringToFront()
            binding?.webLandBack?.setOnClickListener {
                chromeClient?.onHideCustomView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            println("~~~~接收图片1~~~$resultCode~~~$requestCode")
            // Request 1 returns paths from ImageSelector and request 10 the camera file at
            // MediaBridge.photoPath; other request codes or a result other than OK do nothing and
            // send no callback.
            if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 10)) {
                println("~~~~照相数据~~${data?.extras?.get("data")}~~${MediaBridge.photoPath}~~~${File(MediaBridge.photoPath).exists()}~~${data?.extras}~~${data?.extras?.get("data")}~~~~~~~")

                val result = mutableListOf<String>()
                // Get selected image paths list.
                if (requestCode == 1) result.addAll(ImageSelector.getResultPaths(data) ) else result.add(MediaBridge.photoPath)
                println("~~集合数据~~~~${result.size}")
                val listData = mutableListOf<String>()
                for (imageFile in result) {
                    println("~~~~请求响应码2~~~$resultCode~~~$requestCode~~~${result.size}")
                    // Empty paths are skipped without failing the batch.
                    if (imageFile == null || imageFile.equals("")) continue
                    println("~~~~接收图片3~~~$imageFile")
                    if (!TextUtils.isEmpty(imageFile)) {
                        val file = File(imageFile)
                        println("~~~~接收图片4~~~$imageFile~~${file.exists()}~~${file.isFile()}")
                        if (file.exists() && file.isFile) {
                            println("~~~~接收图片5~~~${file.path}")
                            // compressFlag "1" keeps the original pixels; any other value
                            // downsamples toward 1000x1000 and compresses to under 1024 KB. In
                            // both cases the result is saved as a new timestamped .jpg under
                            // filesDir/photos, so the returned list never points at the source
                            // file.
                            var bitmap: Bitmap = if (MediaBridge.compressFlag.equals("1")) {
                                println("~~~~不压缩直接获取原图片")
                                BitmapFactory.decodeFile(imageFile)
                            } else {
                                println("~~~~按大小和尺寸压缩图片")
                                getCompressBitmap(imageFile, 1000f, 1000f, 1024)!!
                            }
                            //修改原图片名称存储
                            val newFilePath = "${filesDir.absolutePath}${File.separator}photos${File.separator}${System.currentTimeMillis()}.jpg"
                            val saved = saveBitmapToFile(bitmap, newFilePath)
                            // An image that fails to save is left out of the list without an error
                            // code.
                            if (saved){
                                println("~~~~保存图片6完成~~~${File(newFilePath).exists()}~~${MediaBridge.callbackId}~~${MediaBridge.callbackTag}~~~$newFilePath")
                                listData.add(newFilePath)
                            }
                        }else{

                            // A path that is not an existing file stops the whole batch with code
                            // "1" and an empty payload, before the camera file is deleted.
                            onJsCallback(MediaBridge.callbackId,"1",MediaBridge.callbackTag,"")
                            return
                        }
                    }
                }
                // Success deletes the camera file, even for request 1, and sends code "0" with a
                // JSON array string of the saved paths.
                val jsonArray = JSONArray(listData)
                //删除拍照图片
                File(MediaBridge.photoPath).delete()
                onJsCallback(MediaBridge.callbackId,"0",MediaBridge.callbackTag, jsonArray.toString())

            }
        }catch (ex: java.lang.Exception){
            ex.printStackTrace()
            // Any exception, including a null bitmap from decoding, reports code "2" with an empty
            // payload.
            onJsCallback(MediaBridge.callbackId,"2",MediaBridge.callbackTag,"")
        }
    }

    override fun onResume() {
        super.onResume()
        println("app~~~onResume")
        //首次进入时不通知页面显示
        if (firstComing) {
            // The first resume only clears firstComing; later resumes reload when needRefresh is 1
            // and, after 500 ms, send onPageShow when AppStateHelper reports that the app is not
            // in the foreground.
            firstComing = !firstComing
        } else {
            if (needRefresh==1) reload()

            if (!AppStateHelper.isAppForeground()) {
                binding.root.postDelayed({
                    window("window:onPageShow();", null)
                },500)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        println("app~~~onPause")
        //延时通知页面隐藏
        binding.root.postDelayed({
            // onPageHide is sent 500 ms after the pause, and only while activityStartCount, last
            // set by the foreground and background events, is above zero.
            println("app~~~延时onPause~~$activityStartCount")
            if (activityStartCount > 0) window("window:onPageHide();", null)
        },500)

    }


}
