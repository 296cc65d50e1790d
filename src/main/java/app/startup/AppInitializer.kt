/*
 * Sets up app configuration and third-party services at startup in a fixed order. initSdks runs
 * the steps one after another: a remote config request, the update cache keys, the thread manager,
 * login services fetched through the router, WeChat registration, push, and analytics. Most steps
 * read the application from AppContextHolder rather than from the passed-in Application, so that
 * holder must be filled before initSdks runs. getProcessNameByPid and registerLifecycleCallbacks
 * are separate entry points that initSdks does not call.
 */
package app.startup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.tellatec.common.R
import com.tellatec.common.config.AppConfig
import com.tellatec.common.config.ConfigManager
import com.tellatec.common.config.ConfigSwitches
import com.tellatec.common.config.HostConfig
import com.tellatec.common.config.PathConfig
import com.tellatec.common.interfaces.provider.InitManagerProvider
import com.tellatec.common.interfaces.provider.UserInfoManagerProvider
import util.AppContextHolder
import util.Logger
import com.umeng.commonsdk.UMConfigure
import app.device.DeviceInfo
import router.ARouterHelper
import app.thread.ThreadManager
import app.update.UpdateManager

object AppInitializer {

    /**
     * Scans the running app processes for the given pid and returns that process's name. It
     * returns null when the system gives no list or when no entry matches.
     */
    fun getProcessNameByPid(context: Context, pid: Int): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }


    /**
     * initUpdateConfig uses the sp name "config" and the key "dbj_android_update_config" that
     * initConfig sets up, so a change to either name must be made in both methods.
     */
    fun initSdks(application: Application) {
        // 配置 BaseUrl 动态配置
        initConfig()

        // app 升级
        initUpdateConfig()

        // 初始化异步任务
        ThreadManager.init(AppContextHolder.getInstance().app)
        // 初始化动态链接登录服务
        initLoginServices()
        // 微信登录初始化
        initWxApi()
        // 极光推送初始化
        initJPush()
        // 友盟统计初始化
        initUmeng()

    }

    /**
     * 配置相关
     */
    fun initConfig() {
        // The request URL is the base URL followed by "config/main". The sp name and each added
        // key are the names that other code, such as initUpdateConfig, looks up later.
        ConfigManager.setRequestUrl(HostConfig.hosts.getBaseUrl() + "config/main")
            .setSpName("config")
            .addKey("dbj_android_update_config")
            .addKey("dbj_floating_ball_config")
            .addKey("dbj_mine_config")
            .addKey("dbj_dev_psd")
            .addKey("dbj_video_config")
            .addKey("dbj_android_app_config")
            .requestConfig()
    }

    /**
     * 极光推送初始化
     */
    fun initJPush() {
        // 开启推送的调试模式
        JPushInterface.setDebugMode(true)
        // 初始化推送SDK
        JPushInterface.init(AppContextHolder.getInstance().app)

        Logger.d("~~~~~~~~~~~~~~~~~~JPushInterface = " + JPushInterface.getRegistrationID(
                AppContextHolder.getInstance().app
        ))
    }

    /**
     * 登录账号服务
     */
    fun initLoginServices() {

        // The two lists run in parallel: index 0 is the user agreement and index 1 is the privacy
        // policy. Each text must keep the same index as its link.
        val protocolList = ArrayList<String>()
        val protocolLinkList = ArrayList<String>()

        // Each entry fills the bracketed format string with the document title.
        protocolList.add(
                String.format(
                        AppContextHolder.getInstance().app.getString(R.string.protocol_user_text_kuohao),
                        AppContextHolder.getInstance().app.getString(R.string.protocol_user_text_1)
                )
        )
        protocolList.add(
                String.format(
                        AppContextHolder.getInstance().app.getString(R.string.protocol_privacy_text_kuohao),
                        AppContextHolder.getInstance().app.getString(R.string.protocol_privacy_text_1)
                )
        )

        // For web host H, web path P and service path S, each link is H + P +
        // "/in/web/hybrid?url=" + S, with S appended as is.
        val linkPrefix = AppConfig.values.getWebHost() + AppConfig.values.getWebPath() + "/in/web/hybrid?url="
        val paths = PathConfig.paths
        protocolLinkList.add(linkPrefix + paths.userServicePath)
        protocolLinkList.add(linkPrefix + paths.privacyPath)

        val baseUrl = HostConfig.hosts.getBaseUrl()
        try {

            // navigation() result is cast to the provider type, and a missing route or a different
            // type throws here. The catch below then only logs, so when this first step fails the
            // user info service is not set up either.
            val initManager = ARouterHelper.getInstance().build("/pass/init_login_service")
                    .navigation() as InitManagerProvider
            initManager.setupConfig(baseUrl, protocolList, protocolLinkList)

            val userInfoManager = ARouterHelper.getInstance().build("/pass/init_userinfo_service")
                    .navigation() as UserInfoManagerProvider
            userInfoManager.initHostUrl(baseUrl)
            Logger.d("mInitManager    --   mInitManager")

        } catch (e: Exception) {
            Logger.d("mInitManager    --   Exception   -- ${e}")
        }


    }

    fun initWxApi() {
        WxApiHolder.register(
                AppContextHolder.getInstance().app,
                WxApiHolder.WX_APP_ID,
                0
        )
    }

    /**
     * Activity状态管理
     */
    fun registerLifecycleCallbacks(application: Application) {
        // Registers the single AppStateHelper instance. Calling this twice registers it twice, and
        // every start and stop would then be counted twice.
        application.registerActivityLifecycleCallbacks(AppStateHelper)
    }


    /**
     * 友盟统计初始化
     */
    fun initUmeng() {
        // The same channel is passed to both preInit and init, with preInit called first. The log
        // switch is applied after init from ConfigSwitches.
        val channel: String = DeviceInfo.getChannel(AppContextHolder.getInstance().app)
        println("---渠道信息---$channel")
        UMConfigure.preInit(AppContextHolder.getInstance().app, "YOUR_UMENG_APP_KEY", channel)
        UMConfigure.init(
                AppContextHolder.getInstance().app,
                "YOUR_UMENG_APP_KEY",
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        )
        UMConfigure.setLogEnabled(
                ConfigSwitches.isLogEnabled()
        )
    }

    fun initUpdateConfig() {
        UpdateManager.setCacheKeys("config", "dbj_android_update_config")
    }


}
