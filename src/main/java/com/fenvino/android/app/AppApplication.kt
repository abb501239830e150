/*
 * Runs the app's process-wide setup when the process starts. onCreate first restores the token and
 * login state from SharedPrefs and sets up logging, the crash screen, Logan and swipe-back. It
 * then fills AppConstants with version and package values and hands log-upload checks, screen
 * metrics and config loading to a background thread. After that it registers push, upload config
 * and a foreground listener, and starts the playback service. Network monitoring and push only
 * start when AGREE_PRIVACY is stored as true. ProxyHolder lazily builds one video cache proxy per
 * application and keeps it in the proxy field.
 */
package com.fenvino.android.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics

import androidx.core.app.JobIntentService

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper

import com.danikula.videocache.HttpProxyCacheServer
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.fenvino.android.account.ImAccountDao
import com.fenvino.android.music.AudioPlayer
import com.fenvino.android.music.PlayService
import com.fenvino.android.music.PlayerManager
import com.fenvino.android.push.PushManager
import com.fenvino.android.qiyin.R
import com.fenvino.android.service.UpLogFileIntentService
import com.fenvino.android.ui.LoadingActivity
import com.fenvino.android.ui.guide.GuideHelper
import com.fenvino.android.emoji.EmojiManager
import com.fenvino.android.utils.ConfigUtils
import com.fenvino.android.utils.DisplayUtils
import com.fenvino.android.utils.PlayerUtils
import com.fenvino.android.video.AtUserHelper
import com.sitech.oncon.api.util.Log

import me.fenvino.android.base.BaseApplication
import me.fenvino.android.crash.CaocConfig
import me.fenvino.android.http.upload.UploadServiceConfig
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.FileUtils2 as FileUtils
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetWorkStateManager
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.config.AppConstants

import ren.yale.android.cachewebviewlib.CacheType
import ren.yale.android.cachewebviewlib.ResourceInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig

class AppApplication : BaseApplication() {

    /**
     * Starts as null and is set by ProxyHolder.getProxy on its first call; later calls reuse the
     * same server.
     */
    private var proxy: HttpProxyCacheServer? = null
    override var mHandler: Handler? = null

    companion object{
        /**
         * Set at the start of onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppApplication

        fun getMyApp():Application {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so that getMyApp and the background thread's
        // GuideHelper.init(instance) see a set value.
        instance=this
        // handler
        mHandler = Handler(Looper.myLooper()!!)
        // 更新token
        val token = SharedPrefs.getInstance().getString("token")
        // Copies the stored token into AppConstants so later code can read it without going back
        // to SharedPrefs.
        AppConstants.token = token
        // 设置日志等级
        setLogLever()
        // 初始化CRASH识别
        initCrash()
        //初始化logan
        initLogan()
        projectInfo()
        // 初始化侧滑关闭
        BGASwipeBackHelper.init(this, null)

        //网络状态监听
        if (SharedPrefs.getInstance().getBoolean("AGREE_PRIVACY")){
            // Without stored privacy consent the network monitor is not initialized at all for
            // this process.
            NetWorkStateManager.getInstance().init(this)
        }

        //版本信息
        AppConstants.versionCode = 127.toString()
        AppConstants.versionDate = "2025-03-05"
        AppConstants.versionName = "1.0.24"
        AppConstants.appPackageName = "com.fenvino.android.qiyin"
        AppConstants.applicationId = "com.fenvino.android.qiyin"

        // For isZxqx builds a non-empty stored APP_ID replaces the appPackageName set just above,
        // while applicationId keeps its fixed value; a missing or empty APP_ID keeps the default.
        if (AppConfig.isZxqx()){
            var appid = SharedPrefs.getInstance().getString("APP_ID")
            LogUtils.d("get appid= $appid")
            if (!appid.isNullOrEmpty()) {
                AppConstants.appPackageName = appid
                LogUtils.d(
                    "get appid app_package_name= ${AppConstants.appPackageName}"
                )
            }
        }
        AppConstants.userId=SharedPrefs.getInstance().getString("userId")
        // Login counts only for a userId that is non-null, non-empty and not blank; for example "
        // " gives false through isNullOrBlank.
        var isLogin= !AppConstants.userId.isNullOrEmpty() && !AppConstants.userId.isNullOrBlank()
        AppConstants.isLogin=isLogin


        ImAccountDao.getInstance()


        // This work runs alongside the rest of onCreate, so the screen sizes and configs it sets
        // are not guaranteed to be ready when onCreate returns.
        val thread = Thread(Runnable {
            val myapplication = this
            val logFileYesTime = SharedPrefs.getInstance().getLong("VIDEOLOGFILETIME")
            // The code treats -1 as "no time stored": the first run only records the current time
            // and uploads nothing.
            if (logFileYesTime == -1L) {
                SharedPrefs.getInstance()
                    .put("VIDEOLOGFILETIME", System.currentTimeMillis())
            } else if (logFileYesTime != -1L) {
                val currentTime = System.currentTimeMillis()
                val x = 86400000
                val beiyong = currentTime - logFileYesTime
                // 86,400,000 ms is 24 hours. For example, a time stored 25 hours ago gives
                // 90,000,000 > x, so an upload is queued with the stored time as the "file" extra.
                // The stored time is not updated on this path.
                if (beiyong > x) { //24小时
                    val serviceIntent = Intent()
                    serviceIntent.putExtra("file", logFileYesTime)
                    // JobIntentService needs the same job id each time for the same service class;
                    // 1 is used here.
                    JobIntentService.enqueueWork(
                        this@AppApplication,
                        UpLogFileIntentService::class.java,
                        1,
                        serviceIntent
                    )
                }
            }
            val metrics: DisplayMetrics = myapplication.resources.displayMetrics
            DisplayUtils.screenWidth = metrics.widthPixels
            DisplayUtils.screenHeight = metrics.heightPixels
            ConfigUtils.initVideoConfig()
            ConfigUtils.initImageConfig()
            ConfigUtils.getLogConfig()
            AtUserHelper.addAtApplication()
            EmojiManager.getAllEmojiFromDb()
            GuideHelper.init(instance)
        })
        thread.start()

        // initPush checks AGREE_PRIVACY itself, so push registration follows the same consent rule
        // as network monitoring.
        initPush()
        UploadServiceConfig.initialize(this, "upload", false)
        //注册前后台监听
        resigeterLifeCircle()
        //音乐播放

        //启动后台播放服务service
        val intent = Intent(this, PlayService::class.java)
        // If startService throws, for example because Android 8+ refuses background service
        // starts, the players are instead initialized directly in this process.
        try {
            startService(intent)
            android.util.Log.e("info", "startService=========")
        } catch (e: Exception) {
            AudioPlayer.get().init(this)
            PlayerManager.get().init(this)
        }
    }

    private fun setLogLever() {
        LogUtils.logLevel = 7
        Log.LOG_LEVEL = 8
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }
    fun getHandler(): Handler? {
        return mHandler
    }

    /**
     * 初始化发送奔溃报告
     */
    private fun initCrash() {
        CaocConfig.Builder.create()
            .backgroundMode(0)
            .enabled(true)
            .showErrorDetails(false)
            .showRestartButton(true)
            .showErrorActivity(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .errorDrawable(R.mipmap.ic_launcher)
            .restartActivity(LoadingActivity::class.java)
            .apply()
    }

    private fun initLogan() {
        // Logan keeps its cache in internal filesDir and writes log files under the external
        // "logan_v1" directory.
        val config = LoganConfig.Builder()
            .setCachePath(applicationContext.filesDir.absolutePath)
            .setPath(FileUtils.getDiskExternalDir("logan_v1").absolutePath)
            .setEncryptKey16("0123456789012345".toByteArray())
            .setEncryptIV16("0123456789012345".toByteArray())
            .build()

        Logan.init(config)
        Logan.setDebug(true)
    }

    private fun projectInfo() {
        try {
            // Reads PROJECT_NAME from manifest meta-data. "qiyin_beta" maps to 1 and "yxszhfw" to
            // 2; any other value leaves projectType unchanged. Any exception, such as one from
            // absent meta-data, is swallowed and leaves the defaults in place.
            val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val projectName = appInfo.metaData.getString("PROJECT_NAME")
            if ("qiyin_beta" == projectName){
                AppConstants.projectType = 1
            }else if ("yxszhfw" == projectName){
                AppConstants.projectType = 2
            }
            // Compares against the running package name, not the constants set in onCreate.
            if ("com.industry.electransfer.android" == packageName) {
                AppConstants.isStandardPackage = false
            }
            LogUtils.d("projectInfo $projectName")
        } catch (e: Exception) {
        }
    }

    private fun initPush() {
        if (SharedPrefs.getInstance().getBoolean("AGREE_PRIVACY")){
            PushManager(this).registerPush()
        }

    }

    /**
     * 初始化WebView缓存
     */
    private fun initWebCache() {
        val builder = WebViewCacheInterceptor.Builder(this)
        //本地路径
        builder.setCachePath(FileUtils.getDiskCacheDir("webview"))
        builder.setDynamicCachePath(FileUtils.getDiskCacheDir("dynamic_webview_cache"))
        // FORCE cache type combined with the extension config below decides which responses are
        // stored under the two cache directories.
        builder.setCacheType(CacheType.FORCE)
        //设置拦截器,拦截url
        builder.setResourceInterceptor(CacheResourceInterceptor())
        //扩展缓存的后缀名
        val extensionConfig = CacheExtensionConfig()
        // Adds json and png to the cached suffixes and removes swf.
        extensionConfig.addExtension("json").addExtension("png").removeExtension("swf")
        builder.setCacheExtensionConfig(extensionConfig)
        WebViewCacheInterceptorInst.getInstance().init(builder)
    }

    private class CacheResourceInterceptor : ResourceInterceptor {
        override fun interceptor(url: String?): Boolean {
            // Returning true for every url makes all URLs eligible for interception.
            return true
        }
    }


    private class AppLifecycleListener : Foreground.Listener {
        override fun onBecameForeground() {
        }

        override fun onBecameBackground() {
            // Playback is finished whenever the whole app goes to the background; returning to the
            // foreground does nothing.
            PlayerUtils.finishPaly()
        }
    }

    private fun resigeterLifeCircle() {
        Foreground.get(this).addListener(AppLifecycleListener())
    }

    private fun unResigeterLifeCircle() {
        Foreground.get(this).removeAllListener()
    }


    object ProxyHolder {
        fun getProxy(context: Context): HttpProxyCacheServer? {
            val app = context.applicationContext as AppApplication
            // The cast requires the context's application to be AppApplication. The first call
            // builds and stores the proxy, and later calls return the stored one.
            return if (app.proxy == null) app.newProxy().also { app.proxy = it } else app.proxy
        }
    }

    private fun newProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize(1024L * 1024 * 1024)
            .cacheDirectory(FileUtils.getDiskExternalDir("video_cache"))
            .build()
    }
}
