/*
 * Application entry point. On create it registers lifecycle callbacks, stores itself in
 * AppContextHolder, sets HTTP logging from the debug switch and sets up the router. The remaining
 * SDKs start only once the stored privacy flag is true, and only in the process named after the
 * package.
 */
package com.tellatec.common.app

import android.app.Application
import android.os.Process
import util.AppContextHolder
import util.PrefsHelper
import com.tellatec.common.config.AppConfig
import com.tellatec.common.config.ConfigSwitches
import app.net.HttpClient
import app.route.RouterFacade
import app.startup.AppInitializer
import app.startup.WxApiHolder

open class APP : Application() {


    fun initSdk() {
        val app = AppContextHolder.getInstance().app

        RouterFacade.initialize(
            context = app,
            isDebug = ConfigSwitches.isDebug(),
            appRouteScheme = AppConfig.values.routeScheme,
            appRouteHost = AppConfig.values.routeHost,
            wxSdkId = WxApiHolder.WX_APP_ID
        )
    }

    fun initApp() {
        println("App oncreate")
        // This must run before initSdk, which reads the application back from AppContextHolder.
        AppContextHolder.getInstance().app = this
        HttpClient.loggingEnabled = ConfigSwitches.isDebug()

        initSdk()


        val sp = PrefsHelper.getPrefs("sp_main")
        val showPrivacy = sp.getBoolean("main_showPrivacy", false)
        println("~~~是否同意协议~~" + showPrivacy)
        if (showPrivacy) {
            val processName = AppInitializer.getProcessNameByPid(this, Process.myPid())
            // Application.onCreate runs in every process of the app, so comparing names keeps SDK
            // setup to the main process.
            if (packageName == processName) {
                AppInitializer.initSdks(this)
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        AppInitializer.registerLifecycleCallbacks(this)
        initApp()
    }
}
