/*
 * Keeps, per mini app, snapshots of its open page activities so that a closed mini app can be
 * reopened by replaying those pages. Instances live in the companion cacheMap under
 * GZLMiniAppManager.getMainKey, and getInstanceByCache creates them on demand. putCacheBundle
 * records the MiniApp in map, evicts the oldest other cache when too many hold pages, appends page
 * snapshots to cacheBeans and starts an expiry timer. openCacheMiniApp turns cacheBeans back into
 * an activity stack and stops that timer. navigatorBack, clear and destroy shrink the cache, and
 * destroy also drops the stored MiniApp and cancels pending callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import java.util.concurrent.ConcurrentHashMap

class MiniAppCacheUtil(
    val miniAppId: String?,
    val extraId: String?
) {
    /**
     * Each entry is one cached activity's page list plus its tab bundle, oldest first;
     * navigatorBack only looks at the last entry and isFirstPage only at the first.
     */
    val cacheBeans: ArrayList<CachePageBean?>? = ArrayList()
    var entryParams: String? = null

    /**
     * Time of the latest putCacheBundle; checkRemoveFirstMiniAppCache compares this across
     * instances to pick the cache to evict.
     */
    private var cacheTime: Long = 0
    /**
     * Posts the expiry destroy; callbacks are cleared before each post, so only one destroy is
     * pending at a time.
     */
    private var cacheTimeHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Runs the delayed diff-layer page teardown from navigatorBack; destroy drops anything still
     * queued here.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun getCachePageSize(): Int {
        return cacheBeans?.size ?: 0
    }

    /**
     * The MiniApp is stored under the main key built from its own miniAppId and extraId, while
     * getMiniApp and getAndRemove look up the key built from this instance's ids.
     */
    val map = ConcurrentHashMap<String, MiniApp>()

    fun add(miniApp: MiniApp?) {
        if (miniApp == null) return
        // A null key means the MiniApp is not stored.
        val key = GZLMiniAppManager.getMainKey(miniApp.miniAppId, miniApp.extraId)
        if (key != null) {
            map.put(key, miniApp)
        }
    }

    fun getAndRemove(): MiniApp? {
        val key = GZLMiniAppManager.getMainKey(miniAppId, extraId)
        return map.remove(key)
    }

    fun getMiniApp(): MiniApp? {
        val key = GZLMiniAppManager.getMainKey(miniAppId, extraId)
        return map[key]
    }

    fun getCacheMiniApps(): List<MiniApp> {
        return ArrayList<MiniApp>(map.values)
    }

    /**
     * The debug memory switch decides outright when set, then a per-app isDisableCache returns
     * false; otherwise every condition below must hold, and for a panel the panel switch has the
     * final say.
     */
    fun needCache(): Boolean {
        val memSwitch = GZLDebugUtil.memSwitch()
        if (memSwitch != null) {
            return memSwitch
        }
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        val config = miniApp?.config
        if (config != null && config.isDisableCache) {
            return false
        }
        val open = GZLMiniAppReleaseRule.isCacheSwitchOn()
        val type = GZLMiniAppUtil.getMiniAppVersionType(miniApp?.miniAppInfo)
        // Only version type 0 counts as online; any other type turns caching off.
        val isOnline: Boolean = type == 0
        //是否IDE 调制模式
        val isIDEDebug = GZLDebugUtil.isIDEDebug(miniAppId ?: "")
        //是否跳转多页面
        val isRedirectToMulityPage = !TextUtils.isEmpty(Uri.parse(if (miniApp?.extraBundle != null) miniApp.extraBundle.getString("url") ?: "" else "").path)
        //是否仍然出现白屏
        val hasWhiteScreen = miniApp?.isHasWhiteScreen ?: false
        //内存是否足够大
        val memoryLarge = DeviceUtil.isMemoryLarge(GZLMiniAppUtil.getAppContext(), 3)
        if (open && isOnline && !isIDEDebug && !isRedirectToMulityPage && !hasWhiteScreen && memoryLarge) {
            if (GZLPanelUtils.isPanel(extraId, miniApp?.groupId, miniApp?.devType)) {
                return GZLMiniAppReleaseRule.isCachePanelSwitchOn()
            }
            return true
        }
        return false
    }

    /**
     * Does nothing if the manager no longer holds this mini app; otherwise it registers the app
     * and runs eviction before adding this app's pages.
     */
    fun putCacheBundle(pageList: List<MiniPageBean>) {
        val testArray = pageList.map { it.pageIds }
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: return

        add(miniApp)
        checkRemoveFirstMiniAppCache()

        // A page whose first page id equals the first page id of an existing entry replaces that
        // entry in place and is left out of the append; if several entries match, the last one
        // wins because updateIndex is overwritten.
        val cacheBeansData: List<MiniPageBean> = pageList.filter { bean ->
            var updateIndex: Int? = null

            cacheBeans?.forEachIndexed { index, item ->
                try {
                    if (TextUtils.equals(item?.pageBeans?.get(0)?.pageId.toString(), bean.pageIds?.get(0)))
                        updateIndex = index
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            updateIndex?.let { index ->
                val pageActivity = bean.activity
                if (pageActivity is ICacheActivityBundle)
                    cacheBeans?.run { this[index] = CachePageBean(pageActivity.getPageBeanList(), pageActivity.getTabBundle()) }
                return@filter false
            }

            return@filter true
        }

        // Activities that do not implement ICacheActivityBundle give null here and are dropped
        // before the append.
        val cachePageBeans = cacheBeansData.map { item ->
            val pageActivity = item.activity
            if (pageActivity is ICacheActivityBundle) {
                return@map CachePageBean(pageActivity.getPageBeanList(), pageActivity.getTabBundle())
            }
            return@map null
        }
        val testArray3 = cachePageBeans.map { it?.pageBeans?.map { it?.pageId } }
        cacheBeans!!.addAll(cachePageBeans.filterNotNull())
        val diffLayerPageManager = DiffLayerBasicEventHandler.getInstance()
            .getDiffLayerPageManager(miniAppId, extraId)
        // Rebinds the diff-layer pages and the MiniApp to the application context instead of an
        // activity context.
        diffLayerPageManager?.updateContextWhenCache(GZLMiniAppUtil.getAppContext())
        miniApp.originContext = GZLMiniAppUtil.getAppContext()
        // Each put restarts the expiry, so the cache destroys itself 300000 ms (five minutes)
        // after the latest put unless openCacheMiniApp or destroy cancels it first.
        cacheTime = System.currentTimeMillis()
        cacheTimeHandler?.removeCallbacksAndMessages(null)
        cacheTimeHandler?.postDelayed({
            GZLLog.i(TAG, "cacheTimeHandler destroy")
            destroy()
        }, MAX_TIME_MILL_SECOND)
    }

    private fun getLog(): String {
        // Builds a readable list of page ids per entry, e.g. [[p1], [p2, p3]].
        return cacheBeans?.map { item ->
            return@map item?.pageBeans?.map { it?.pageId }
        }.toString()
    }

    //当缓存超过5个小程序时
    private fun checkRemoveFirstMiniAppCache() {
        // Counts other instances that still hold pages, excluding this one by main key; if there
        // are five, the one with the smallest cacheTime is destroyed, and on a tie the first in
        // map order stays chosen because the comparison is strict.
        val tempCacheMap = cacheMap.filter {
            it.value.hasCache()
        }.filter {
            val key = GZLMiniAppManager.getMainKey(it.value.miniAppId, it.value.extraId)
            !(key != null && key == GZLMiniAppManager.getMainKey(miniAppId, extraId))
        }
        if (tempCacheMap.size >= MAX_COUNT) {
            var first: MiniAppCacheUtil? = null
            tempCacheMap.forEach {
                if (first == null) {
                    first = it.value
                } else {
                    if (first!!.cacheTime > it.value.cacheTime) {
                        first = it.value
                    }
                }
            }
            GZLLog.i(TAG, "putCacheBundle destroy")
            first?.destroy()
        }
    }

    /**
     * The page id comes from the argument or else from the activity, and nothing happens if
     * neither gives one.
     */
    fun navigatorBack(activity: Activity?, pageId: String? = null) {
        val id = pageId ?: getCurrentPageId(activity)
        if (TextUtils.isEmpty(id)) {
            return
        }

        // The diff-layer page for the id is destroyed 300 ms later on the main thread, even when
        // the cache itself holds no entries.
        mainHandler.postDelayed({
            DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, extraId)
                ?.getDiffLayerPage(id)?.destroy()
        }, 300)

        // last() throws on an empty list, so an empty cache returns here.
        if (cacheBeans != null && cacheBeans.isEmpty()) {
            return
        }

        // Only the newest entry is checked; if it contains the page, the whole entry, with all its
        // pages, is removed.
        cacheBeans?.let {
            val last = it.last()
            val find = last?.pageBeans?.findLast { it?.pageId == id }
            if (find != null) {
                cacheBeans.remove(last)
            }
        }
    }

    /**
     * A tab activity is identified by its first page id; any other activity type yields null.
     */
    private fun getCurrentPageId(activity: Activity?): String? {
        return if (activity is GZLActivity) {
            activity.getPageId()
        } else if (activity is GZLTabActivity) {
            if (activity.pageIds.isEmpty()) {
                null
            } else {
                activity.pageIds[0]
            }
        } else {
            null
        }
    }

    fun getWebView(pageId: String?): IWebViewPage? {
        // Entries are searched oldest first and the first hit is returned; within an entry the
        // last page with that id wins.
        cacheBeans?.forEach { item ->
            val webViewPage = item?.pageBeans?.findLast { it?.pageId == pageId }?.webViewPage
            if (webViewPage != null) return webViewPage
        }
        return null
    }

    fun getWebViewParent(pageId: String?): View? {
        cacheBeans?.forEach { item ->
            val webViewParent = item?.pageBeans?.findLast { it?.pageId == pageId }?.webViewParent
            if (webViewParent != null) return webViewParent
        }
        return null
    }

    fun getTabBundle(): Bundle? {
        // Takes the tab bundle of the newest entry that has one.
        return cacheBeans?.findLast { it?.tabBundle != null }?.tabBundle
    }

    fun getPageBundle(pageId: String?): Bundle? {
        cacheBeans?.forEach { item ->
            val bundle = item?.pageBeans?.findLast { it?.pageId == pageId }?.bundle
            if (bundle != null) return bundle
        }
        return null
    }

    fun hasCache(): Boolean {
        return cacheBeans != null && cacheBeans.size > 0
    }

    /** 判断是否是首页*/
    fun isFirstPage(pageId: String?): Boolean {
        // A null pageId matches a cached page whose id is also null.
        var find: PageBean? = null
        cacheBeans?.let {
            val first = it.firstOrNull()
            find = first?.pageBeans?.findLast { it?.pageId == pageId }
        }
        return find != null
    }

    fun openCacheMiniApp(context: Context?) {
        // Reopening stops the expiry timer so the cache is not destroyed while its pages are in
        // use.
        cacheTimeHandler?.removeCallbacksAndMessages(null)
        // Produces one intent per entry in cache order; tab entries open the tab activity, or its
        // HD variant when showAsNormalPad is true, and other entries open the activity chosen by
        // pageType, which defaults to "full".
        val intents = cacheBeans?.map { item ->
            val intent = if (item != null && item.isTab) {
                val intent = if (GZLPadUtil.showAsNormalPad()) Intent(context, GZLTabHDActivity::class.java) else Intent(context, GZLTabActivity::class.java)
                item.tabBundle?.run { intent.putExtras(this) }
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
                intent
            } else {
                val pageBundle = item?.pageBeans?.firstOrNull()?.bundle
                val intent = NavigatorSpecImp.createActivityIntent(context, pageBundle?.getString("pageType", "full"))
                intent.putExtras(pageBundle!!)
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
                intent
            }
            intent
        }

        if (!ListUtils.isEmpty(intents))
            // Every intent opens with no animation except the last, topmost one, which gets the
            // openMiniApp animation.
            intents?.get((intents?.size ?: 1) - 1)?.putExtra("pageAnim", AnimType.openMiniApp.key)

        // startActivities stacks them so that the newest cached page ends up in front.
        context?.startActivities(intents?.toTypedArray())
    }

    fun clear() {
        // Falls back to the MiniApp held in map when the manager no longer has one, so render
        // views can still be deleted for every cached page id.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: getMiniApp()
        cacheBeans?.forEach { item ->
            item?.pageBeans?.forEach { pageBean -> miniApp?.deleteRenderView(pageBean?.pageId) }
        }
        cacheBeans?.clear()
    }

    fun destroy() {
        // Order: stop expiry, drop pages and render views, remove the stored MiniApp, cancel
        // pending teardowns; the instance stays in cacheMap but hasCache becomes false.
        GZLLog.i(TAG, "destroy")
        cacheTimeHandler?.removeCallbacksAndMessages(null)
        clear()
        getAndRemove()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {

        private const val TAG = "MiniAppCheck MiniAppCacheUtil"

        /**
         * Expiry delay in milliseconds.
         */
        private const val MAX_TIME_MILL_SECOND = 300000L
        /**
         * Number of other caches holding pages at which the oldest is evicted.
         */
        private const val MAX_COUNT = 5

        // 有序 小程序 Map
        val cacheMap: MutableMap<String, MiniAppCacheUtil> = LinkedHashMap()

        //标记是否是手动关闭
        @JvmStatic
        var startCloseMiniApp = false

        @JvmStatic
        var navigatorBackToPageIds: List<String>? = null

        @JvmStatic
        fun clearAll() {
            // Every instance is destroyed, but all of them stay in cacheMap.
            cacheMap.forEach { (_, util) ->
                util.destroy()
            }
        }

        @JvmStatic
        fun getInstanceByCache(miniAppId: String?, extraId: String?): MiniAppCacheUtil? {
            // With no miniAppId, the lookup is a substring match of extraId against the keys,
            // returns the first in insertion order and never creates an instance.
            if (TextUtils.isEmpty(miniAppId)) {
                if (!TextUtils.isEmpty(extraId)) {
                    cacheMap.forEach {
                        if (it.key.contains(extraId!!)) {
                            return it.value
                        }
                    }
                }
                return null
            }

            var key = GZLMiniAppManager.getMainKey(miniAppId, extraId)
            // A null key is stored as "", so every instance whose key is null shares that single
            // entry.
            if (key == null) {
                key = ""
            }
            // With a miniAppId, the first lookup creates and registers an instance, and later
            // lookups return that same one.
            return if (cacheMap.containsKey(key)) {
                cacheMap[key]
            } else {
                val itemUtil = MiniAppCacheUtil(miniAppId, extraId)
                cacheMap[key] = itemUtil
                itemUtil
            }
        }
    }
}
