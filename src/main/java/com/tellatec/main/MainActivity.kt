/*
 * Hosts the app's four bottom tabs and the overlays around them. Each tab is a fragment that
 * initNav adds once and switchFragment then hides or shows, while currentFragment and currentIndex
 * track which tab is visible. switchFragmentByIndex keeps the bar and the fragments in step for an
 * index that comes from the route or from a new intent. initView injects the router fields before
 * it picks the starting tab, then registers for three events: one toggles the third tab, one shows
 * or hides a red dot, and one opens an operation dialog. onDestroy undoes those registrations, and
 * a back press exits only when it is repeated within two seconds.
 */
package com.tellatec.main

import android.content.Intent
import android.os.MessageQueue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.OperateManager
import com.tellatec.common.AppServiceManager
import com.tellatec.common.app.SafeHelper
import com.tellatec.common.config.ConfigSwitches
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.reddot.RedDotManager
import com.tellatec.common.interfaces.IUserInfoService
import com.tellatec.common.interfaces.report.IReportService
import com.tellatec.diacrisisbusiness.DiacrisisHomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.startup.AppStateHelper
import app.ui.dialog.CustomDialog
import component.base.ui.BaseActivity
import component.event.EventDispatcher
import router.ARouterHelper
import util.DensityUtil
import util.PrefsHelper
import util.ToastUtil
import event.EventListener
import event.EventMessage
import view.loadImage

@Route(path = "/root/main")
class MainActivity : BaseActivity(), EventListener {

    override fun getLayout(): Any {
        return R.layout.activity_main
    }

    private val mDiacrisisWhiteListInfo: DiacrisisWhiteListInfo by lazy {
        DiacrisisWhiteListInfo()
    }

    // After a recreation the FragmentManager has restored the tabs under their tags: those are reused.
    private val fragmentHome by lazy {
        supportFragmentManager.findFragmentByTag("HomeFragment") ?: ARouterHelper.getInstance().build("/home/fragment").navigation() as Fragment
    }
    private val fragmentStudy by lazy {
        supportFragmentManager.findFragmentByTag("StudyFragment") ?: ARouterHelper.getInstance().build("/study/fragment").navigation() as Fragment
    }
    private val fragmentMine by lazy {
        supportFragmentManager.findFragmentByTag("MineFragment") ?: ARouterHelper.getInstance().build("/mine/fragment").navigation() as Fragment
    }

    private val fragmentDiacrisis by lazy {
        supportFragmentManager.findFragmentByTag("fragmentDiacrisis") ?: DiacrisisHomeFragment()
    }
    /**
     * This is the fragment now shown. initNav sets it to home before any switch can happen,
     * because switchFragment hides it first.
     */
    private lateinit var currentFragment: Fragment

    private val navView: BottomNavigationView  by lazy { findViewById(R.id.nav_view) }

    private val floatingRoot: FrameLayout  by lazy { findViewById(R.id.floating_layout) }

    private val redDotRoot: LinearLayout  by lazy { findViewById(R.id.nav_red_dot_root) }

    private val redDotLeftPlaceholder: FrameLayout  by lazy { findViewById(R.id.nav_red_dot_left_placeholder) }

    private val redDot: View  by lazy { findViewById(R.id.nav_red_dot) }

    /**
     * Starts at 0 to match the home tab that initNav shows, so switchFragmentByIndex(0) does
     * nothing on launch.
     */
    private var currentIndex = 0

    /**
     * setEnvironmentIcon creates this on first use and keeps it, so repeated calls reuse one view
     * and can later detach it.
     */
    private var environmentIcon:ImageView? = null

    private var preViewIcon:ImageView? = null


    /**
     * Time of the last back press that showed the exit toast. The value 0 means there has been
     * none yet, so the first press always toasts.
     */
    private var lastBackClickTime: Long = 0

    @Autowired(name = "mainIsShowDialog")
    @JvmField
    var isShowDialog: Boolean = false

    /**
     * ARouter inject fills this from the route's extras. It selects the starting tab, 0 for home
     * through 3 for the fourth, and onNewIntent replaces it.
     */
    @Autowired(name = "index")
    @JvmField
    var index: Int = 0

    @Autowired(name = "diacrisisIndex")
    @JvmField
    var diacrisisIndex: Int = 0

    private val loginService by lazy {
        ARouterHelper.getInstance().build("/pass/login_service").navigation() as ILoginService
    }

    private val userInfoService by lazy {
        ARouterHelper.getInstance().build("/pass/userinfo_service").navigation() as IUserInfoService
    }


    override fun initView() {
        //autowire
        ARouterHelper.getInstance().inject(this)
        // The injection above must come before switchFragmentByIndex so the autowired index is
        // used. initNav must come before both, because it sets currentFragment and adds the
        // fragments that are later shown or hidden.
        initNav()
        initListener()
        switchFragmentByIndex(index)
        // The preview icon is shown only if this sp_main flag was written true; a flag that was
        // never written counts as false.
        val sp = PrefsHelper.getSharedPrefs("sp_main")
        val needShow = sp.getBoolean("pre_environment_switch", false)
        setEnvironmentIcon(needShow)
        setFloatingInfo()
        initRedDotInfo()
        // The whitelist answer and the red-dot list come from worker threads: they are handled on
        // the main thread.
        EventDispatcher.getInstance().registerWithThread(1048608, this, EventDispatcher.PerformThread.UiThread)
        EventDispatcher.getInstance().registerWithThread(1048577, this, EventDispatcher.PerformThread.UiThread)
        EventDispatcher.getInstance().register(1048592, this)
        // Looking the service up gives RedDotManager its host, params and token; then the dots are fetched.
        AppServiceManager.redDotService
        RedDotManager.getRedDotInfo()
        OperateManager.fetchOperationDialogInfo()
        AdvertisingManager.fetchAdvertisingInfo()
        AppStateHelper.frontBackListener = AdvertisingManager
        // Runs once, the first time the main thread's queue goes idle, which keeps this work out
        // of startup. Returning false removes the handler after that single run.
        mainLooper.queue.addIdleHandler {
            SafeHelper.reportVirtualDevice(this, userInfoService)
            EventDispatcher.getInstance().dispatch(EventMessage(1048593, null))
            false
        }

        // The report service is looked up two seconds after initView. If the lookup returns null,
        // the report is skipped.
        findViewById<View>(R.id.container).postDelayed({
            val reportService = ARouterHelper.getInstance().build("/report/report_service").navigation() as IReportService?
            reportService?.report()
        }, 2000)

        mDiacrisisWhiteListInfo.request()
    }

    private fun diacrisisFragmentShow(isShow: Boolean){
        // Waits until the main thread is next idle, then shows or hides the third menu item. It
        // then measures the red-dot row again, because the number of visible tabs has changed.
        mainLooper.queue.addIdleHandler(MessageQueue.IdleHandler {
            navView.menu.getItem(2).isVisible = isShow
            initRedDotInfo()
            return@IdleHandler false
        })
    }

    private fun initListener() {
        navView.setOnNavigationItemSelectedListener { item -> // 获取被点击Item的下标
            currentIndex = item.order
            when(item.itemId){
                R.id.navigation_home ->{
                    switchFragment(fragmentHome)
                }
                R.id.navigation_study ->{
                    switchFragment(fragmentStudy)
                }
                R.id.navigation_diacrisis ->{
                    switchFragment(fragmentDiacrisis)
                }
                R.id.navigation_mine ->{
                    switchFragment(fragmentMine)
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            true
        }

        // Reselecting study sends the same event that onNewIntent sends when it opens study.
        // Reselecting home does nothing.
        navView.setOnNavigationItemReselectedListener {
            when(it.itemId){
                R.id.navigation_home ->{
                }
                R.id.navigation_study ->{
                    EventDispatcher.getInstance().dispatch(EventMessage(5242884, ""))
                }
            }
        }
    }

    private fun initNav() {
        // All four fragments are added once and later only hidden or shown, so each keeps its
        // state across tab switches. Restored ones are already added; like the tab bar, which saves
        // no selection, they start again from home.
        currentFragment = fragmentHome
        val transaction = supportFragmentManager.beginTransaction()
        if (!fragmentHome.isAdded) transaction.add(R.id.nav_host_fragment, fragmentHome, "HomeFragment")
        if (!fragmentStudy.isAdded) transaction.add(R.id.nav_host_fragment, fragmentStudy, "StudyFragment")
        if (!fragmentDiacrisis.isAdded) transaction.add(R.id.nav_host_fragment, fragmentDiacrisis, "fragmentDiacrisis")
        if (!fragmentMine.isAdded) transaction.add(R.id.nav_host_fragment, fragmentMine, "MineFragment")
        transaction.show(fragmentHome)
        transaction.hide(fragmentStudy)
        transaction.hide(fragmentDiacrisis)
        transaction.hide(fragmentMine)
        transaction.commitAllowingStateLoss()
        supportActionBar?.hide()
        // A null tint list keeps each icon's own colors instead of a tint.
        navView.itemIconTintList = null
        navView.isSaveEnabled = false
        // Each tab gets a long-press listener that only consumes the press, replacing the bar's
        // default long-press handling.
        navView.getChildAt(0).findViewById<View>(R.id.navigation_home).setOnLongClickListener { true }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_study).setOnLongClickListener { true }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_diacrisis).setOnLongClickListener { true }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_mine).setOnLongClickListener { true }
    }

    private fun initRedDotInfo(){
        // Waits 300 ms so the menu view has been laid out and has a width, then makes the red-dot
        // row exactly as wide. The left placeholder takes weight 3 while the third item is visible
        // and 2 while it is hidden, so the space before the dot changes by one share with that
        // tab.
        navView.postDelayed({
            val redDotRootLp = redDotRoot.layoutParams
            redDotRootLp.width = navView.getChildAt(0).width
            redDotRoot.layoutParams = redDotRootLp
            if(navView.menu.getItem(2).isVisible){
                redDotLeftPlaceholder.layoutParams = LinearLayout.LayoutParams(0,1,3f)
            }else{
                redDotLeftPlaceholder.layoutParams = LinearLayout.LayoutParams(0,1,2f)
            }
        },300)
    }

    private fun setEnvironmentIcon(needShow:Boolean){
        val currentRootView = window.decorView as FrameLayout
        if(environmentIcon == null){
            environmentIcon = ImageView(this)
        }
        // The icon is 88 by 80 dp and pinned to the top end of the decor view, so it sits above
        // all content.
        val lp = FrameLayout.LayoutParams(DensityUtil.dp(88f), DensityUtil.dp(80f))
        lp.gravity = Gravity.END
        environmentIcon?.layoutParams = lp
        if(needShow){
            environmentIcon?.setImageResource(R.drawable.ic_environment_preview)
            // The parent check keeps the same view from being added twice, since a view that
            // already has a parent cannot be added again.
            if(environmentIcon?.parent == null){
                currentRootView.addView(environmentIcon)
            }
        }else{
            // With needShow false, a non-release build still shows the debug icon. Only a release
            // build removes the icon.
            if(!ConfigSwitches.isReleaseEnvironment){
                environmentIcon?.setImageResource(R.drawable.ic_debug)
                if(environmentIcon?.parent == null){
                    currentRootView.addView(environmentIcon)
                }
            }else{
                if(environmentIcon?.parent != null){
                    currentRootView.removeView(environmentIcon)
                }
            }
        }
    }

    private fun setFloatingInfo(){
        // Tapping the floating layout starts login through the login service.
        floatingRoot.setOnClickListener {
            loginService.launchLogin(this)
        }
    }

    private fun switchFragment(to: Fragment) {
        // The equality check keeps a reselect from hiding and then showing the same fragment.
        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // but such a switch is not kept across a recreation.
        if (currentFragment == to) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(currentFragment)
        transaction.show(to)
        transaction.commitAllowingStateLoss()
        currentFragment = to
    }

    private fun switchFragmentByIndex(index: Int){
        if (currentIndex == index) {
            return
        }
        // Setting selectedItemId also fires the selected listener, which switches the fragment and
        // sets currentIndex from item.order. The switchFragment call that follows therefore
        // returns at its equality check. An index outside 0 to 3 selects nothing but is still
        // stored in currentIndex.
        when(index){
            0 -> {
                navView.selectedItemId = R.id.navigation_home
                switchFragment(fragmentHome)
            }
            1 -> {
                navView.selectedItemId = R.id.navigation_study
                switchFragment(fragmentStudy)
            }
            2 -> {
                navView.selectedItemId = R.id.navigation_diacrisis
                switchFragment(fragmentDiacrisis)
            }
            3 -> {
                navView.selectedItemId = R.id.navigation_mine
                switchFragment(fragmentMine)
            }
        }
        currentIndex = index
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra or a null intent means tab 1, not home. For example, an intent with no
        // extras opens the study tab and also sends the study event below.
        index = intent?.getIntExtra("index", 1) ?: 1
        switchFragmentByIndex(index)
        if (index == 1) {
            EventDispatcher.getInstance().dispatch(EventMessage(5242884, ""))
        }
        diacrisisIndex = intent?.getIntExtra("diacrisisIndex", 0) ?: 0
    }

    override fun onEvent(message: EventMessage) {
        when (message.type) {
            1048608 -> diacrisisFragmentShow(message.data as Boolean)
            // The data is a JSON array string. An empty array hides the dot, and an array with any
            // element shows it.
            1048577 -> redDot.visibility = if (JSON.parseArray(message.data as String).isEmpty()) View.GONE else View.VISIBLE
            1048592 -> showOperationDialog()
        }
    }

    private fun showOperationDialog() {
        val response = OperateManager.getOperationResponse()
        val operation = response?.operation
        // The dialog appears only when is_show is true and the operation type is 2. Returning
        // otherwise also proves that operation is non-null inside the listener below.
        if (response?.is_show != true || operation?.type != 2) return
        val dialog = CustomDialog(this).withLayoutId(R.layout.dialog_operation)
        // The image, the close button and the upload with "1" are set up in the show listener, so
        // they run only once the dialog is actually displayed.
        dialog.setOnShowListener {
            dialog.findViewCached<ImageView>(R.id.iv_operation)?.loadImage(operation.bg_image)
            dialog.findViewCached<View>(R.id.tv_operation_close)?.setOnClickListener { dialog.dismiss() }
            OperateManager.uploadDialogInfo(operation.id, "1")
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each of the three types registered in initView is unregistered, so the dispatcher stops
        // delivering to this activity once it is destroyed.
        EventDispatcher.getInstance().unregister(1048608, this)
        EventDispatcher.getInstance().unregister(1048577, this)
        EventDispatcher.getInstance().unregister(1048592, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                val currentClickTime = System.currentTimeMillis()
                // A first press, or one at least 2000 ms after the last toast, shows a toast,
                // records the time and consumes the key. A press inside that window kills the
                // whole process rather than finishing the activity. For example, presses at 10000
                // and 11500 ms exit, while presses at 10000 and 12000 ms only toast again.
                if(currentClickTime - lastBackClickTime >= 2000){
                    ToastUtil.show("再按一次退出应用")
                    lastBackClickTime = currentClickTime
                    return true
                }else{
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
