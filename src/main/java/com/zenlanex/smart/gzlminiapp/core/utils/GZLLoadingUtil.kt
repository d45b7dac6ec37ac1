/*
 * Launches a mini app from a host activity and decides whether and when to show the loading page
 * over it. openMiniApp keeps the activity weakly along with the launch bundle and copies bundle
 * fields into shared instance state. startLoadMiniApp then reuses a cached MiniApp or creates one,
 * and loadMiniApp configures it and runs the current entrance check. If the check is waiting and
 * nothing was cached, the loading activity starts at once or after a device-level delay, and a
 * second timer later releases queued navigator callbacks. Both timers share one main-looper
 * handler on a single shared instance whose fields carry over between launches.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference

class GZLLoadingUtil private constructor() {
    private val TAG = "GZLLoadingUtil"
    /**
     * Every delayed task (show-loading, page-animation wait, error event) is posted here, so
     * destroy can drop them all with one call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a pending launch does not keep a finished host activity alive; each use
     * checks get() for null first.
     */
    private var weakActivity: WeakReference<Activity>? = null
    private var bundle: Bundle? = null
    private var miniAppId: String? = null
    private var channelId: String? = null
    private var ignoreAiPtChannelCache: Boolean = true
    private var extraId: String? = null
    private var devType: Int? = null
    private var productId: String? = null
    private var showLoadingRunnable: Runnable? = null
    private var waitPageAnimRunnable: Runnable? = null
    /**
     * Delay before queued navigator callbacks run; recomputed from routeName each time the loading
     * page is started.
     */
    private var pageAnimMillSecond: Long = 300
    private var experienceCode: String? = null
    private var timestamp: Long = 0
    private var specificMiniAppVersion: String? = null
    private var previewMiniAppInfo: MiniAppInfo? = null

    /**
     * Stops showLoadingActivity from starting the loading page twice; cleared by the close event,
     * by hideLoadingActivity and at the start of each load attempt.
     */
    private var hasShowLoadingActivity = false

    init {
        // 在UI线程上监听loading页关闭事件
        ThreadEnv.ui().execute {
            // observeForever with no owner keeps this listener active for the whole life of the
            // instance; a close event also cancels any pending delayed show.
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observeForever {
                GZLLog.i("GZLLoading", "LoadingPageCloseEvent-Util")
                hasShowLoadingActivity = false
                removeShowLoadingRunnable()
            }
        }
    }

    private fun setPageAnimMillSecond() {
        // Add-app routes get a longer wait: routeName "addMiniApp" or "addIDEMiniApp" gives 1000
        // ms, while any other value or a null bundle gives 300 ms.
        pageAnimMillSecond =
            bundle?.let {
                val routeName = it.getString("routeName")
                if (!"addMiniApp".equals(routeName) && !"addIDEMiniApp".equals(
                        routeName
                    )
                ) {
                    300L
                } else 1000L
            } ?: 300L
    }

    fun getHasShowLoadingActivity(): Boolean {
        return hasShowLoadingActivity
    }

    fun hideLoadingActivity() {
        hasShowLoadingActivity = false
    }

    /**
     * 使用系统默认入口检查器进行检查
     */
    fun openMiniAppWithDefaultCheck(activity: Activity?, bundle: Bundle?) {
        // This replaces the globally set entrance checker, so later openMiniApp calls also use the
        // main check.
        GZLEntranceCheckInstant.setEntranceCheckInstant(GZLMainEntranceCheck())
        openMiniApp(activity, bundle)
    }

    /**
     * 使用当前设置的入口检查器进行检查
     */
    fun openMiniApp(
        activity: Activity?,
        bundle: Bundle?,
    ) {

        // Recorded before the null check, so the start time is set even when the launch is
        // rejected.
        MiniAppPerformanceDataUtil.getInstance().miniAppLaunchStartTime = System.currentTimeMillis()

        if (activity == null || bundle == null) {
            GZLLog.e("launch step","GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        weakActivity = WeakReference(activity)
        this.bundle = bundle

        initParams(bundle)

        startLoadMiniApp(false)

        //获取当前缓存信息
        MiniAppOpenedCacheDataUtil.getInstance().miniAppOpenedCacheData


    }

    /**
     * Reuses the bundle and parameters stored by the last openMiniApp; only the activity changes,
     * and the already-running check is skipped.
     */
    fun retry(activity: Activity) {
        weakActivity = WeakReference(activity)
        startLoadMiniApp(true)
    }

    /**
     * Missing keys fall back to empty strings, devType 1, timestamp 0 and a null experience code;
     * devType is also pushed to the global environment.
     */
    private fun initParams(bundle: Bundle) {
        miniAppId = bundle.getString("miniAppId", "")
        //默认忽略渠道Id缓存
        ignoreAiPtChannelCache = bundle.getBoolean("ignoreAiPtChannelCache",true)
        //渠道Id
        channelId = bundle.getString("aiPtChannel", "")
        extraId = bundle.getString("extraId", "")
        devType = bundle.getInt("devType", 1)
        GZLConstantEnv.getInstance().setDevType(devType ?: 1)
        productId = bundle.getString("productId", "")
        experienceCode= bundle.getString("miniapp_pre_token", null)
        timestamp= bundle.getLong("timestamp", 0)
        specificMiniAppVersion= bundle.getString("miniprogramVersion", "")
    }

    private fun startLoadMiniApp(isRetry: Boolean) {
        if (!isRetry) {
            //防止重复添加microApp
            val miniAppManager = GZLMiniAppManager.getInstance()
            // On a first launch only, if the manager reports the app running for this miniAppId,
            // extraId and uniqueCode, the launch is tracked with code "10020" and stopped.
            if (miniAppManager.isMiniAppRunning(miniAppId, extraId, bundle?.getString(
                    "uniqueCode"))) {
                GZLLog.e("launch step","---miniApp is already running---,return ")
                // Tracking falls back to uniqueCode when the launch came without a miniAppId.
                val appId = if (TextUtils.isEmpty(miniAppId)) bundle?.getString(
                    "uniqueCode"
                ) else miniAppId
                TrackUtil.eventCheckFailMessage(appId,"10020","---miniApp is already running---,return ")
                return
            }
        }

        var miniApp : MiniApp? = null
        var hasCache = false
        // Reset so a new attempt can show the loading page even if an earlier flag was left set.
        hasShowLoadingActivity = false

        //get cache by miniAppId
        MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.apply {
            // andRemove is Kotlin property syntax for the holder's getAndRemove().
            miniApp = andRemove
        }

        //get cache by extraId
        if (miniApp == null && !TextUtils.isEmpty(extraId)) {
            MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.apply {
                miniApp = cacheMiniApps?.lastOrNull { it?.extraId == this@GZLLoadingUtil.extraId }
            }
        }


        // A cached instance survives only when the url has no path and the query part of "path"
        // matches the cached entry params; otherwise it is destroyed and its page stack exited.
        miniApp?.apply {

            val oldInstance =  MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
            val url = bundle?.getString("url") ?: "";
            if (!TextUtils.isEmpty(Uri.parse(url).path)) {
               //url带路径则清除缓存
                oldInstance?.destroy()
                miniApp =  null
                MiniAppStackUtil.instance(this@GZLLoadingUtil.miniAppId,this@GZLLoadingUtil.extraId).exitMiniAppNow()
            } else {
                //启动参数一样则使用缓存，不一样则丢弃
                val newParams = bundle?.getString("path", "")?.split("?")
                val oldParams = oldInstance?.getEntryParams()?.split("?")
                // Example: path "pages/a?id=1" gives "id=1"; with no "?" the result is null.
                // Kotlin's nullable equals treats two nulls as equal, so no query on either side
                // keeps the cache.
                val paramsNewStr = if(null != newParams && newParams.size > 1 ) newParams[1] else null
                val paramsOldStr =  if(null != oldParams && oldParams.size > 1 ) oldParams[1] else null
                val isParams = paramsNewStr.equals(paramsOldStr)
                if (oldInstance!=null && oldInstance.hasCache() && !isParams) {
                    //如果启动参数不同则清除
                    oldInstance.destroy()
                    miniApp =  null
                    MiniAppStackUtil.instance(this@GZLLoadingUtil.miniAppId,this@GZLLoadingUtil.extraId).exitMiniAppNow()
                }
            }
        }



        miniApp?.apply {
            hasCache = true
        }?:run{
         // A direct miniAppId is used when a channel is given or no uniqueCode exists; this branch
         // calls loadMiniApp itself with hasCache false and returns. devType!! relies on
         // initParams having set it.
         if(!TextUtils.isEmpty(miniAppId) && (!TextUtils.isEmpty(channelId) || TextUtils.isEmpty(bundle?.getString("uniqueCode")))){
             val miniAppManager = GZLMiniAppManager.getInstance()
             miniApp = miniAppManager.createMiniApp(miniAppId,channelId, ignoreAiPtChannelCache,devType!!,productId)
             loadMiniApp(miniApp, false)
             return
         }

          // Otherwise uniqueCode is resolved through local code config to a mini program and
          // channel id; with no match, the bundle ids are used as given.
          val newUniqueCode =  bundle?.getString("uniqueCode") ?: ""
          val configInfo = GZLCodeConfig.getLocalConfigInfo(newUniqueCode)
          val miniAppManager = GZLMiniAppManager.getInstance()
            if(null != configInfo){
                GZLLog.i(TAG, configInfo.miniprogramId + " " + configInfo.channelId)
              miniApp = miniAppManager.createMiniApp(
                  configInfo.miniprogramId,
                  configInfo.channelId, ignoreAiPtChannelCache, devType!!, productId)
            }else{
              miniApp = miniAppManager.createMiniApp(miniAppId,channelId, ignoreAiPtChannelCache,devType!!,productId)
            }
        }

        loadMiniApp(miniApp, hasCache)
    }


    private fun loadMiniApp(miniApp: MiniApp?, hasCache: Boolean) {
        // Stops when no MiniApp was produced or the host activity has been collected.
        if (miniApp == null || weakActivity == null || weakActivity!!.get() == null) {
            TrackUtil.eventStartLoadingUtilNullError(miniApp,weakActivity)
            GZLLog.e("launch step","GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }

        // Launch state is copied onto the MiniApp before the check, because the check builder is
        // created from the MiniApp.
        miniApp.setCurrentActivity(weakActivity!!.get())
        miniApp.setExtraBundle(bundle)
        miniApp.setMiniAppId(miniAppId)
        miniApp.setChannelId(channelId)
        miniApp.setIgnoreAiPtChannelCache(ignoreAiPtChannelCache)
        miniApp.setExtraId(extraId)
        miniApp.setDevType(devType ?: 1)
        miniApp.setMiniAppType(0)
        miniApp.setGroupId(bundle?.getLong("groupId"))
        miniApp.setOpenMiniAppByNTMAni(bundle?.getString("miniAppTransition",""))


        GZLMiniAppManager.getInstance().parseRelationMiniApp(miniApp, bundle)

        // 开始检查
        val builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp).setProductId(productId).setTimestamp(timestamp).setExperienceCode(experienceCode).setPreviewMiniAppInfo(previewMiniAppInfo).setSpecificMiniAppVersion(specificMiniAppVersion)
        // startCheck returns null when no checker is installed, and then no loading page is shown.
        val check = startCheck(builder)

        //无缓存且检查等待中时显示loading
        if(!hasCache && check == CheckAction.WAITING) {
            
            val uniqueCode = bundle?.getString("uniqueCode","") ?: ""
            val configInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode)
            var mMiniAppId = miniAppId;
            var mChannelId = channelId
            // Ids missing from the bundle are taken from the uniqueCode config for this local
            // lookup only; the stored fields stay unchanged.
            if(TextUtils.isEmpty(miniAppId) && null != configInfo){
                mMiniAppId = configInfo.miniprogramId
            }
            if(TextUtils.isEmpty(channelId) && null != configInfo){
                mChannelId = configInfo.channelId
            }
            val localMiniAppInfo =  GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(mMiniAppId, mChannelId)
         // No local copy of the mini app: the loading page is shown immediately.
         if(localMiniAppInfo == null){
             showLoadingActivity()
             return
         }
            // 按设备等级延迟打开
            showLoadingRunnable = Runnable {
                GZLLog.i("GZLLoading", "start-loading")
                showLoadingActivity()
                removeShowLoadingRunnable()
            }
            mainHandler.postDelayed(showLoadingRunnable!!,
                loadingDelayed(weakActivity!!.get()!!))
        }
    }

    /**
     * 根据当前设置的入口检查器进行检查。
     */
    private fun startCheck(checkBuilder: BaseEntranceCheck.CheckBuilder?): CheckAction? {
        // The callback may run after this returns; a null or successful result ends silently,
        // while a failure is logged, tracked, reported to lifecycle listeners and sent as an error
        // event.
        return if (GZLEntranceCheckInstant.getEntranceCheckInstant() == null) null else GZLEntranceCheckInstant.getEntranceCheckInstant()
            ?.onCheck(checkBuilder) { checkResult: GZLCheckResult? ->
                    this@GZLLoadingUtil.miniAppId = bundle?.getString("miniAppId", "")
                    GZLLog.d("launch step","checkResult=" + JSON.toJSONString(checkResult))
                    if (checkResult == null || checkResult.isSuccess) {
                        return@onCheck
                    }
                    GZLLog.e("launch step",
                        "check error:" + checkResult.errorMessage + "(" + checkResult.errorCode + ")"
                    )

                    // The error event fires 1000 ms later with the miniAppId and extraId read when
                    // it was posted; destroy drops it.
                    val errorMiniAppId = miniAppId
                    val errorExtraId = extraId
                    mainHandler.postDelayed({
                        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent().send(
                            LoadingPageShowErrorModel(
                                errorMiniAppId,
                                errorExtraId,
                                checkResult
                            )
                        )
                    }, 1000)
                    TrackUtil.eventCheckFailMessage(miniAppId,checkResult.errorCode,checkResult.errorMessage)
                    MiniAppLifeCycleListenerManager.getInstance()
                        .didOpenMiniAppFail(
                            miniAppId,
                            bundle,
                            checkResult.errorCode,
                            checkResult.errorMessage
                        )
            }
    }

    private fun showLoadingActivity() {
        // startWaitPageAnim runs before the activity starts, so whenLoadingPageAnimFinished calls
        // made after this point queue instead of firing at once.
        if (weakActivity?.get() != null && bundle != null && !hasShowLoadingActivity) {
            startWaitPageAnim()
            val context = weakActivity!!.get()!!
            GZLLoadingActivity.startActivity(context, bundle!!)
            hasShowLoadingActivity = true
            GZLLog.i("GZLLoading", "open-loading")
        }
    }

    /**
     * Example: a HIGH device waits 500 ms before the loading page, and any level other than MIDDLE
     * or HIGH shows it without delay.
     */
    private fun loadingDelayed(context: Context): Long {
        val level = DeviceUtil.getLevel(context)
        return when (level) {
            DeviceUtil.LEVEL.MIDDLE -> 350L
            DeviceUtil.LEVEL.HIGH -> 500L
            else -> 0L
        }
    }

    /**
     * Callbacks waiting for the page animation; filled while waitPageAnimRunnable is pending, then
     * run once and cleared when it fires.
     */
    private val navigatorCallbacks: MutableList<((hasShowLoading: Boolean) -> Unit)?> =
        ArrayList()

    /**
     * With no animation wait pending, the delayed show is cancelled and the callback gets false
     * right away; otherwise it is queued and later receives hasShowLoadingActivity.
     */
    fun whenLoadingPageAnimFinished(navigatorCallback: ((hasShowLoading: Boolean) -> Unit)?) {
        if (waitPageAnimRunnable == null) {
            removeShowLoadingRunnable()
            navigatorCallback?.invoke(false)
        } else {
            navigatorCallbacks.add(navigatorCallback)
        }
    }

    fun remove(navigatorCallback: ((hasShowLoading: Boolean) -> Unit)?) {
        navigatorCallbacks.remove(navigatorCallback)
    }

    private fun startWaitPageAnim() {
        // The flag is read when the runnable fires, so a close event in between makes the
        // callbacks receive false.
        waitPageAnimRunnable = Runnable {
            GZLLog.i("GZLLoading", "waitPageAnimRunnable " + navigatorCallbacks.size)
            navigatorCallbacks.forEach {
                it?.invoke(hasShowLoadingActivity)
            }
            navigatorCallbacks.clear()
            // Nulling the runnable here means later whenLoadingPageAnimFinished calls run
            // immediately instead of queueing.
            removeWaitPageAnimRunnable()
        }
        // 根据routeName设置页面动画时长
        setPageAnimMillSecond()
        mainHandler.postDelayed(waitPageAnimRunnable!!, pageAnimMillSecond)
    }

    private fun removeWaitPageAnimRunnable() {
        navigatorCallbacks.clear()
        waitPageAnimRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        waitPageAnimRunnable = null
    }

    internal fun removeShowLoadingRunnable() {
        showLoadingRunnable?.let {
            GZLLog.i("GZLLoading", "remove")
            mainHandler.removeCallbacks(it)
        }
        showLoadingRunnable = null
    }

    /**
     * Only pending work is dropped; hasShowLoadingActivity and the stored launch fields keep their
     * values.
     */
    fun destroy() {
        removeWaitPageAnimRunnable()
        removeShowLoadingRunnable()
        mainHandler.removeCallbacksAndMessages(null)
        navigatorCallbacks.clear()
    }

    companion object {

        private var instanceInternal: GZLLoadingUtil? = null

        /**
         * Filled once when the companion object is initialized; getInstance always returns this
         * same object.
         */
        private val instance: GZLLoadingUtil = getInstanceInternal()

        private fun getInstanceInternal(): GZLLoadingUtil {
            if (instanceInternal == null) {
                // The lock and the second null check keep two threads from both creating an
                // instance.
                synchronized(GZLLoadingUtil::class.java) {
                    if (instanceInternal == null) {
                        instanceInternal = GZLLoadingUtil()
                    }
                }
            }
            return instanceInternal!!
        }

        @JvmStatic
        fun getInstance(): GZLLoadingUtil {
            return instance
        }
    }
}
