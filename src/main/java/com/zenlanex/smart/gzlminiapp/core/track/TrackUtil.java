/*
 * Sends mini app, widget and RN lifecycle telemetry to GZLWrapper.INSTANCE.event. Each public
 * helper fills a small map of event-specific fields and picks an identifier from the nested
 * EventTag table. One of the event, eventByAppId, eventWidget or eventWidgetFront overloads then
 * merges that map over base parameters from TrackParamUtil. Every sending path except
 * rnapiBridgeSuccess_530 and rnapiBridgeError_530 ends in eventInternal, which drops the event
 * when GZLDebugUtil reports an IDE debug session for the app id. Timed events come in start/end
 * pairs sharing a TimeConstUtil key; in-window durations go out under their own tag, others as
 * miniapp_const_time_warn.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计日志工具类
 */
public class TrackUtil {

    // 小程序打开失败次数
    private static final String MINIAPP_OPEN_FAIL_COUNT = "miniapp_open_fail_count";

    /**
     * Both the base-parameter lookup and the send are posted to an IO pool thread through
     * executeIOByThing, so the caller returns at once. getParams(miniApp) and getMiniAppId() are
     * evaluated later on that thread, so they see the mini app's state at that time rather than at
     * the call. A null miniApp still sends, with a null app id for the debug check. This
     * two-argument form is asynchronous, while the map-taking event overload below is synchronous.
     */
    public static void event(MiniApp miniApp, String eventType) {
        ThreadPoolManager.executeIOByThing(() -> eventInternal(miniApp == null ? null : miniApp.getMiniAppId(), eventType, TrackParamUtil.getInstance().getParams(miniApp)));
    }

    /**
     * App-id counterpart of the asynchronous two-argument event. The lookup and the send both run
     * on the pool thread, so nothing here catches an exception thrown there.
     */
    public static void eventByAppId(String appId, String eventType) {
        ThreadPoolManager.executeIOByThing(() -> eventInternal(appId, eventType, TrackParamUtil.getInstance().getParams(appId)));
    }

    /**
     * Unlike the other map-taking overloads, only the final send is deferred to the IO pool; the
     * merge runs on the caller's thread. The catch therefore covers the merge but not
     * eventInternal, which runs later. Base params go in first and trackParam second, so a key
     * present in both keeps the caller's value. For example, base {a:1} merged with {a:2} sends
     * {a:2}. Either map may be null.
     */
    public static void eventByAppId(String appId, String eventType, Map<String, Object> trackParam) {
        try {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> param = TrackParamUtil.getInstance().getParams(appId);
            if (null != param) {
                params.putAll(param);
            }
            if (null != trackParam) {
                params.putAll(trackParam);
            }
            // The task captures the freshly built params map, so later changes the caller makes to
            // its trackParam map do not reach the deferred send.
            ThreadPoolManager.executeIOByThing(() -> eventInternal(appId, eventType, params));
        } catch (Exception e) {
            // The leading digit 0 to 4 in these log messages tells which of the five overloads
            // failed.
            GZLLog.e("TrackUtil", "0 error = " + e.toString());
        }
    }

    /**
     * Runs entirely on the caller's thread: getParams(miniApp) and the wrapper call both finish
     * before return. Any exception, including one from eventInternal, is caught and logged, so a
     * tracking failure never reaches the caller. Most helpers in this class that take a map go
     * through here.
     */
    public static void event(MiniApp miniApp, String eventType, Map<String, Object> trackParam) {
        try {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> param = TrackParamUtil.getInstance().getParams(miniApp);
            if (null != param) {
                params.putAll(param);
            }
            if (null != trackParam) {
                params.putAll(trackParam);
            }
            eventInternal(miniApp == null ? null : miniApp.getMiniAppId(), eventType, params);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "1 error = " + e.toString());
        }
    }

    /**
     * Variant for callers that hold only a MiniAppInfo. Base params come from
     * getParams(miniAppInfo), and the app id for the debug check comes from getMiniProgramId().
     * The argument order is (eventType, info, map), the reverse of the MiniApp overload. A null
     * miniAppInfo still sends, with a null app id.
     */
    public static void event(String eventType, MiniAppInfo miniAppInfo, Map<String, Object> trackParam) {
        try {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> param = TrackParamUtil.getInstance().getParams(miniAppInfo);
            if (null != param) {
                params.putAll(param);
            }
            if (null != trackParam) {
                params.putAll(trackParam);
            }
            eventInternal(miniAppInfo == null ? null : miniAppInfo.getMiniProgramId(), eventType, params);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "2 error = " + e.toString());
        }
    }

    /**
     * Same flow as the MiniAppInfo overload, except the base map comes from getWidgetParams, which
     * also receives the framework info. The caller's map still overrides any base key it repeats.
     */
    public static void eventWidget(String eventType, MiniAppInfo miniAppInfo, MiniAppFrameworkInfo apkFrameworkInfo, Map<String, Object> trackParam) {
        try {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> param = TrackParamUtil.getInstance().getWidgetParams(miniAppInfo, apkFrameworkInfo);
            if (null != param) {
                params.putAll(param);
            }
            if (null != trackParam) {
                params.putAll(trackParam);
            }
            eventInternal(miniAppInfo == null ? null : miniAppInfo.getMiniProgramId(), eventType, params);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "3 error = " + e.toString());
        }
    }


    /**
     * Synchronous app-id variant used by the widget front-end helpers. It differs from
     * eventByAppId(appId, type, map) only in sending on the caller's thread instead of posting to
     * the IO pool.
     */
    public static void eventWidgetFront(String eventType, String appId, Map<String, Object> trackParam) {
        try {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> param = TrackParamUtil.getInstance().getParams(appId);
            if (null != param) {
                params.putAll(param);
            }
            if (null != trackParam) {
                params.putAll(trackParam);
            }
            eventInternal(appId, eventType, params);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "4 error = " + e.toString());
        }
    }


    /**
     * Single gate in front of GZLWrapper for every overload. Events are dropped while GZLDebugUtil
     * reports an IDE debug session for appId, so debugging runs do not feed the statistics. appId
     * may be null for app-independent events; the answer in that case is decided inside
     * isIDEDebug.
     */
    private static void eventInternal(String appId, String eventType, Map<String, Object> params) {
        if (GZLDebugUtil.INSTANCE.isIDEDebug(appId)) {
            return;
        }
        GZLWrapper.INSTANCE.event(eventType, params);
    }

    /**
     * J2V8 不支持
     *
     * @param appId
     */
    public static void eventJSUnsupport(String appId) {
        // A null or empty app id sends nothing. Otherwise the event goes through the asynchronous
        // eventByAppId with base params only.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        TrackUtil.eventByAppId(appId, EventTag.webview_js_unsupport);
    }

    /**
     * JS资源加载加载 loadJSBridgeV8 Error
     */
    public static void eventLoadJSLoadJSBridgeV8Erorr(MiniApp miniApp, String msg) {
        // The error text goes under the single key msg. Like the other msg helpers in this class,
        // it is sent synchronously through event(MiniApp, String, Map).
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.load_js_loadjsbridgev8_error, value);
    }

    /**
     * BaseFragment onCreate
     *
     * @param miniApp
     */
    public static void eventLoadViewBaseFragmentOnCreate(MiniApp miniApp) {
        // The load-view stage events (start activity, render view, load url, view loaded) are sent
        // only until the mini app's first page has rendered. This keeps later page loads in the
        // same instance from repeating them. A null miniApp sends nothing.
        if (null == miniApp || miniApp.isHasFirstPageRendered()) {
            return;
        }
        event(miniApp, EventTag.load_view_start_activity);
    }


    /**
     * LoadView renderView
     *
     * @param miniApp
     */
    public static void eventLoadViewLoaderRenderView(MiniApp miniApp) {
        if (null == miniApp || miniApp.isHasFirstPageRendered()) {
            return;
        }
        event(miniApp, EventTag.load_view_loader_render_view);
    }

    /**
     * LoadView loadUrl
     *
     * @param miniApp
     */
    public static void eventLoadViewLoadUrl(MiniApp miniApp) {
        if (null == miniApp || miniApp.isHasFirstPageRendered()) {
            return;
        }
        event(miniApp, EventTag.load_view_load_url);
    }

    /**
     * LoadView viewLoaded
     *
     * @param miniApp
     */
    public static void eventLoadViewViewLoaded(MiniApp miniApp) {
        // The persisted open-failure count is reset before the guard, so a finished view load
        // clears it even when miniApp is null or the first page has already rendered. For example,
        // three earlier check-fail reports leave the counter at 3; after this call, the next
        // eventCheckFailMessage sends count 1.
        clearFailCount();
        if (null == miniApp || miniApp.isHasFirstPageRendered()) {
            return;
        }
        event(miniApp, EventTag.load_view_view_loaded);
    }

    /**
     * 原生加载 View 出错
     *
     * @param miniApp
     */
    public static void eventNativeLoadViewError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.load_view_error_msg, value);
    }

    public static void eventOnViewLoadedJSEnvNull(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_onviewloaded_jsenv_null, value);
    }

    public static void eventOnViewLoadedMiniAppWebViewNull(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_onviewloaded_miniapp_webview_null, value);
    }

    public static void eventOnViewLoadedListenerNull(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_onviewloaded_listener_null, value);
    }

    /**
     * Sends no extra fields, and because it uses the two-argument event it is posted to the IO
     * pool rather than sent inline.
     */
    public static void eventOnViewLoadedFirstLine(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_onviewloaded_first_line);
    }

    /**
     * 加载 url 失败
     *
     * @param miniApp
     */
    public static void eventLoadUrlError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_load_url_error, value);
    }


    /**
     * 开始准备本地化文件
     *
     * @param miniApp
     */
    public static void eventStartPrepareI18n(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_start_preaper_i18n);
    }

    /**
     * 准备国际化失败
     *
     * @param miniApp
     */
    public static void eventPrepareI18nError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_prepare_i18n_error, value);
    }

    /**
     * 准备国际化成功
     *
     * @param miniApp
     */
    public static void eventPrepareI18nSuccess(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_prepare_i18n_success);
    }

    /**
     * 开始准备包资源
     *
     * @param miniApp
     */
    public static void eventStartPreparePkg(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_start_preparer_pkg);
    }

    /**
     * 准备包资源失败
     *
     * @param miniApp
     */
    public static void eventPreparePkgIError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_prepare_pkg_error, value);
    }

    /**
     * 准备包资源成功
     *
     * @param miniApp
     */
    public static void eventPreparePkgISuccess(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_prepare_pkg_success);
    }


    public static void eventGetLaunchSyncError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_get_launch_sync_error, value);
    }

    /**
     * WebView 加载 url 失败
     *
     * @param miniApp
     */
    public static void eventLoadUrlError(MiniApp miniApp, String chromeVersion, String errorCode, String msg, String url) {
        // Overload of eventLoadUrlError that reports under the WebView tag instead. The four
        // WebView details go in as separate keys, and errorCode stays the String it was passed as.
        Map<String, Object> value = new HashMap<>();
        value.put("chromeVersion", chromeVersion);
        value.put("errorCode", errorCode);
        value.put("msg", msg);
        value.put("url", url);
        event(miniApp, EventTag.miniapp_webview_loadurl_error, value);
    }


    /**
     * 执行js 从QuickJS 切换 J2V8
     */
    public static void eventQuickJSToJ2V8(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_quickjs_to_j2v8);
    }

    /**
     * 执行js WrapperV8 切换 J2V8
     */
    public static void eventWrapperV8ToJ2V8(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_wrapper_v8_to_j2v8);
    }


    /**
     * 小程序预加载服务未开启
     */
    public static void eventMiniAppPreloadIsNull() {
        // Sent with no mini app, so the debug gate sees a null app id and the base params are
        // whatever getParams(null) builds.
        event(null, EventTag.miniapp_miniapp_preload_is_null);
    }

    /**
     * 启动 loading 时 miniApp 或 Activity 为空
     */
    public static void eventStartLoadingUtilNullError(MiniApp miniApp, WeakReference weakActivity) {
        // Records which reference was missing. "miniApp is null" is always present as a boolean.
        // The activity side records exactly one key: "weakActivity is null" when there is no
        // reference object, or "weakActivity.get is null" telling whether the referent is gone.
        // For example, a live miniApp and a cleared reference give {miniApp is null:false,
        // weakActivity.get is null:true}.
        Map<String, Object> value = new HashMap<>();
        value.put("miniApp is null", miniApp == null);
        if (weakActivity == null) {
            value.put("weakActivity is null", true);
        } else {
            value.put("weakActivity.get is null", weakActivity.get() == null);
        }

        event(miniApp, EventTag.miniapp_start_loading_util_null_error, value);
    }


    /**
     * lang 调用失败
     */
    public static void eventLangError(MiniApp miniApp, String msg) {
        Map<String, Object> value = new HashMap<>();
        value.put("msg", msg);
        event(miniApp, EventTag.miniapp_lang_error, value);
    }


    /**
     * new 出来的 module 调用失败
     */
    public static void eventPluginApiCallFail(MiniApp miniApp, String pluginName, String functionName, String code) {
        // The failure code is stored under msg, next to module and method, so it shares the key
        // the other error helpers use for their text.
        Map<String, Object> value = new HashMap<>();
        value.put("module", pluginName);
        value.put("method", functionName);
        value.put("msg", code);
        event(miniApp, EventTag.miniapp_plugin_api_call_fail, value);
    }


    /**
     * The duration is sent as given, under key time. Unlike the start/end timer pairs further
     * down, it has no window check and no warn rerouting.
     */
    public static void eventClickCloseTime(MiniApp miniApp, long time) {
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        event(miniApp, EventTag.miniapp_close_loading_fail_cost_time, value);
    }


    public static void eventJssdkAtopCount(int entrance) {
        Map<String, Object> value = new HashMap<>();
        value.put("entrance", entrance);
        // entrance is boxed into the map as an Integer. The (MiniApp) null cast selects the
        // synchronous MiniApp overload with no app, so the debug gate sees a null app id.
        TrackUtil.event((MiniApp) null, EventTag.miniapp_jssdk_atop_count, value);
    }

    public static void eventInfoAtopCount(MiniApp miniApp) {

        TrackUtil.event(miniApp, EventTag.miniapp_info_atop_count);
    }

    public static void eventInfoByUnicodeAtopCount() {

        TrackUtil.event((MiniApp) null, EventTag.miniapp_info_by_unicode_atop_count);
    }

    /**
     * Reported with no mini app; errorCode and message are kept verbatim as strings.
     */
    public static void eventConfigByCodeFail(String errorCode, String message) {
        Map<String, Object> value = new HashMap<>();
        value.put("errorCode", errorCode);
        value.put("message", message);
        TrackUtil.event((MiniApp) null, EventTag.miniapp_config_by_uniquecode_fail, value);
    }

    public static void eventMiniAppInfoFailBeforeDownloadPackage(MiniApp miniApp, String errorCode, String message) {
        Map<String, Object> value = new HashMap<>();
        value.put("errorCode", errorCode);
        value.put("message", message);
        TrackUtil.event(miniApp, EventTag.miniapp_info_fail_before_download_package, value);
    }


    /**
     * Same shape as eventConfigByCodeFail, but under the JSSDK atop failure tag.
     */
    public static void eventJSSDKAtopFailed(String errorCode, String message) {
        Map<String, Object> value = new HashMap<>();
        value.put("errorCode", errorCode);
        value.put("message", message);
        TrackUtil.event((MiniApp) null, EventTag.miniapp_jssdk_atop_fail, value);
    }


    public static void eventCloseLoadingPage(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_close_loading_page);
    }


    public static void eventStartCloseLoadingPageCostTime() {
        // Only starts a timer under the key shown. Nothing is sent until
        // eventEndCloseLoadingPageCostTime ends the same key, so the two must be called in that
        // order.
        TimeConstUtil.startTimeCost("miniapp_close_loading_page_cost_time");
    }

    public static void eventEndCloseLoadingPageCostTime(MiniApp miniApp) {
        // Durations strictly between 0 and 60000 ms go out under the close-page tag. Anything
        // else, including 0 or a negative value, is rerouted through eventContTimeWarn. For
        // example, 4500 sends {time:4500}, while 75000 sends {time:75000, logEventTag:<close-page
        // tag>} under miniapp_const_time_warn.
        long time = TimeConstUtil.endTimeCost("miniapp_close_loading_page_cost_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        if (time > 0 && time < 60000) {
            // 一分钟
            TrackUtil.event(miniApp, EventTag.miniapp_close_loading_page_cost_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_close_loading_page_cost_time, value);
        }
    }

    /**
     * Read-increment-write on the counter stored through GZLMMKVManager, so the value lives
     * outside this class and grows by one per call. For example, a stored 4 is written back and
     * returned as 5.
     */
    private static int getFailCountAndAdd() {
        int count = GZLMMKVManager.getInt(MINIAPP_OPEN_FAIL_COUNT) + 1;
        GZLMMKVManager.set(MINIAPP_OPEN_FAIL_COUNT, count);
        return count;
    }


    private static void clearFailCount() {
        // Sets the counter back to 0; within this class, only eventLoadViewViewLoaded calls it.
        GZLMMKVManager.set(MINIAPP_OPEN_FAIL_COUNT, 0);
    }


    /**
     * Each call advances the stored counter before sending, so count is the number of check
     * failures since the last reset, starting at 1. appId travels as a field because the event
     * itself is sent with no mini app.
     */
    public static void eventCheckFailMessage(String appId, String code, String message) {
        Map<String, Object> value = new HashMap<>();
        value.put("message", message);
        value.put("code", code);
        value.put("count", getFailCountAndAdd());
        value.put("appId", appId);
        TrackUtil.event((MiniApp) null, EventTag.miniapp_check_fail_message, value);
    }

    /**
     * 小程序创建失败 runMiniApp 找不到miniAppInfo
     *
     * @param miniApp
     */
    public static void eventRunMiniAppByMiniAppISNull(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_runminiapp_by_miniapp_is_null);
    }

    /**
     * Navigator 加载资源时 找不到miniAppInfo
     *
     * @param miniApp
     */
    public static void eventNavigatorByMiniAppISNull(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_navigator_by_miniapp_is_null);
    }

    /**
     * 第一个小程序创建
     *
     * @param miniApp
     */
    public static void eventFirstFragmentOnCreate(MiniApp miniApp) {
        event(miniApp, EventTag.miniapp_first_fragment_oncreate);
    }

    /**
     * 第一个小程序还没有渲染就关闭
     *
     * @param miniApp
     */
    public static void eventFirstPageCloseWhenNotRender(MiniApp miniApp) {
        // Also writes an info log under the launch step tag, so the early close shows up in the
        // local launch trace as well as in telemetry.
        event(miniApp, EventTag.miniapp_first_page_close_when_not_render);
        GZLLog.i("launch step", "close when not FirstRender");
    }


    public static void eventMissingWebViewPackageException() {
        event(null, EventTag.miniapp_missing_webView_package_exception);
    }

    /**
     * Builds the first-screen fields before sending. A null miniApp skips all of this and sends
     * only the base params with an empty extra map. devType is added whenever MiniAppInfo is
     * present, whatever its value.
     */
    public static void eventFirstScreenRendered(MiniApp miniApp) {
        Map<String, Object> value = new HashMap<>();
        if (null != miniApp) {
            // Type 0 maps to normal and type 1 to tab. Any other type leaves miniappType out of
            // the map instead of sending a default.
            if (miniApp.getMiniAppType() == 0) {
                // 普通小程序
                value.put("miniappType", "normal");
            } else if (miniApp.getMiniAppType() == 1) {
                // Tab 小程序
                value.put("miniappType", "tab");
            }
            if (null != miniApp.getMiniAppInfo()) {
                int devType = miniApp.getMiniAppInfo().getDevType();
                value.put("devType", devType);
                // Only devType 3 adds device context: groupId when non-null and deviceId from
                // getExtraId() when non-empty. For example, devType 3 with extraId d1 and a null
                // groupId adds {deviceId:d1}, plus pid if one is found.
                if (devType == 3) {
                    if (null != miniApp.getGroupId()) {
                        value.put("groupId", miniApp.getGroupId());
                    }
                    if (!TextUtils.isEmpty(miniApp.getExtraId())) {
                        value.put("deviceId", miniApp.getExtraId());
                    }
                    // The lookup runs even when extraId is empty or groupId is null; pid is
                    // attached only when the returned id is non-empty.
                    String panelProductId = GZLWrapper.INSTANCE.getPanelProductId(miniApp.getExtraId(), miniApp.getGroupId());
                    if (!TextUtils.isEmpty(panelProductId)) {
                        value.put("pid", panelProductId);
                    }
                }
            }
        }
        event(miniApp, EventTag.miniapp_first_screen_rendered, value);
    }

    /**
     * 小程序执行 Service js 的时候失败
     *
     * @param message
     */
    public static void eventFailLoadAppServiceJs(MiniApp miniApp, String message) {
        // _appId and _event_source are added to the extra map on top of the base params. _appId is
        // left out for a null miniApp, while _event_source is always miniapp.
        Map<String, Object> value = new HashMap<>();
        value.put("message", message);
        if (null != miniApp) {
            value.put("_appId", miniApp.getMiniAppId());
        }
        value.put("_event_source", "miniapp");
        TrackUtil.event(miniApp, EventTag.miniapp_load_app_service_js_fail, value);
    }

    /**
     * 小程序加载 KitsJs 的时候失败
     *
     * @param miniApp
     * @param message
     */
    public static void eventFailLoadKitsJs(MiniApp miniApp, String message) {
        // Same field layout as eventFailLoadAppServiceJs, but under the kits JS failure tag.
        Map<String, Object> value = new HashMap<>();
        value.put("message", message);
        if (null != miniApp) {
            value.put("_appId", miniApp.getMiniAppId());
        }
        value.put("_event_source", "miniapp");
        TrackUtil.event(miniApp, EventTag.miniapp_load_kits_js_fail, value);
    }

    /**
     * 用户点击小程序
     *
     * @param miniApp
     */
    public static void eventClickOpen(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_touch_open);
    }


    /**
     * miniapp_assets_loaded
     *
     * @param miniApp
     */
    public static void eventAssetsLoaded(MiniApp miniApp) {
        // Sending assets-loaded also restarts the miniapp_start_total_time timer, so
        // eventEndTotalTime measures from this point rather than from the user's tap.
        TrackUtil.event(miniApp, EventTag.miniapp_assets_loaded);
        // 开始计算总时长
        eventStartTotalTime();
    }


    /**
     * miniapp_code_download_count
     *
     * @param miniApp
     */
    public static void eventDownloadCount(MiniApp miniApp) {
        // Shares its tag with eventFrameworkDownload; packageType is what separates mini app
        // package downloads from base library downloads.
        Map<String, Object> value = new HashMap<>();
        value.put("packageType", "miniapp_pkg"); //miniapp_pkg=小程序包
        value.put("downloadType", "full");//full = 全量
        TrackUtil.event(miniApp, EventTag.miniapp_code_download_count, value);
    }


    /**
     * @param miniApp
     * @param path
     * @param chromeVersion
     */
    public static void eventWhiteScreen(MiniApp miniApp, String path, String chromeVersion) {
        // Sends the white-screen event, then reuses the same map as the message of a check-fail
        // report. That report carries the map in HashMap.toString form, such as {pagePath=...,
        // chromeVersion=...}, and advances the persisted fail count by one. A null miniApp passes
        // a null appId.
        Map<String, Object> value = new HashMap<>();
        value.put("pagePath", path);
        value.put("chromeVersion", chromeVersion);
        TrackUtil.event(miniApp, EventTag.miniapp_load_js_white_screen_fail, value);
        // 记录白屏 10021
        eventCheckFailMessage(miniApp != null ? miniApp.getMiniAppId() : null, String.valueOf(10021), value.toString());
    }


    /**
     * miniapp_code_download_count
     */
    public static void eventFrameworkDownload() {
        Map<String, Object> value = new HashMap<>();
        value.put("packageType", "base_lib"); //base_lib=基础库包
        value.put("downloadType", "full");//full = 全量
        TrackUtil.event((MiniApp) null, EventTag.miniapp_code_download_count, value);
    }


    /**
     * miniwidget_js_run_error
     * <p>
     * message	错误提示
     * source	出错行数据
     * line	出错行
     * colno	出错列
     * <p>
     * error	错误描述
     */
    public static void eventWidgetJsError(MiniAppInfo miniAppInfo, String message, String souce, long line, long colno, String error) {
        // Line and column are boxed as Longs under lineno and colno. The souce argument is stored
        // under the key source.
        Map<String, Object> value = new HashMap<>(8);
        value.put("message", message);
        value.put("source", souce);
        value.put("lineno", line);
        value.put("colno", colno);
        value.put("error", error);
        TrackUtil.event(EventTag.miniwidget_js_run_error, miniAppInfo, value);
    }


    /**
     * miniwidget_framework_success
     */
    public static void eventWidgetFrameworkSuccess(String appId, String path) {
        // Widget front-end events go through eventWidgetFront, so they are sent synchronously and
        // keyed by app id alone, with pagePath as the only extra field.
        Map<String, Object> value = new HashMap<>(4);
        value.put("pagePath", path);
        TrackUtil.eventWidgetFront(EventTag.miniwidget_framework_success, appId, value);
    }

    /**
     * miniwidget_start_load
     */
    public static void eventWidgetStartLoad(String appId, String path) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("pagePath", path);
        TrackUtil.eventWidgetFront(EventTag.miniwidget_start_load, appId, value);
    }

    /**
     * miniwidget_language_success
     */
    public static void eventWidgetLanguageSuccess(MiniAppInfo miniAppInfo) {
        Map<String, Object> value = new HashMap<>(4);
        TrackUtil.event(EventTag.miniwidget_language_success, miniAppInfo, value);
    }

    /**
     * miniwidget_package_success
     */
    public static void eventWidgetPackageSuccess(MiniAppInfo miniAppInfo) {
        Map<String, Object> value = new HashMap<>(4);
        // Passes null as the extra map, so only the base params from getParams(miniAppInfo) are
        // sent.
        TrackUtil.event(EventTag.miniwidget_package_success, miniAppInfo, null);
    }


    /**
     * miniwidget_prepare_success
     */
    public static void eventWidgetPrepareSuccess(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo apkFrameworkInfo, String path) {
        // Goes through eventWidget, so the framework info feeds the base params via
        // getWidgetParams before pagePath is added on top.
        Map<String, Object> value = new HashMap<>(4);
        value.put("pagePath", path);
        TrackUtil.eventWidget(EventTag.miniwidget_prepare_success, miniAppInfo, apkFrameworkInfo, value);
    }


    /**
     * Unlike eventWidgetPrepareSuccess, this uses the plain MiniAppInfo overload, so no framework
     * info reaches the base params.
     */
    public static void eventWidgetRenderSuccess(MiniAppInfo miniAppInfo, String path) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("pagePath", path);
        TrackUtil.event(EventTag.miniwidget_render_success, miniAppInfo, value);
    }


    public static void eventWidgetDownloadTimeCost(MiniAppInfo miniAppInfo, long time) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("time", time);
        TrackUtil.event(EventTag.miniwidget_package_download_time_cost, miniAppInfo, value);
    }


    /**
     * Render cost is sent as given, without the window check used by the mini app timers;
     * framework info goes through eventWidget.
     */
    public static void eventWidgetRenderTimeCost(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo apkFrameworkInfo, String path, long time) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("pagePath", path);
        value.put("time", time);
        TrackUtil.eventWidget(EventTag.miniwidget_render_time_cost, miniAppInfo, apkFrameworkInfo, value);
    }


    /**
     * Reads both memory values from MemoryUtil at call time and sends them together with the
     * memory-growth tag.
     */
    public static void eventMiniAppMemory(MiniApp miniApp) {
        Map<String, Object> value = new HashMap<>();
        value.put("appMemory", MemoryUtil.getAppMemory());
        value.put("miniAppMemory", MemoryUtil.getMaxMiniAppMemory());
        TrackUtil.event(miniApp, EventTag.miniapp_memory_growth, value);
    }


    /**
     * 加载 service js 失败
     */
    public static void eventLoadServiceJsFail(String message) {
        // No MiniApp is available here, so _appId is the literal miniapp and the event is sent
        // with a null mini app.
        Map<String, Object> value = new HashMap<>(1);
        value.put("message", message);
        value.put("_appId", "miniapp");
        value.put("_event_source", "miniapp");
        event(null, EventTag.miniapp_load_service_js_fail, value);
    }


    /**
     * Adds logEventTag, set to the original tag, to the caller's map in place, then sends it under
     * miniapp_const_time_warn. Out-of-window durations are grouped under one tag but stay
     * traceable to their source. A null map sends nothing at all.
     */
    public static void eventContTimeWarn(MiniApp miniApp, String eventType, Map<String, Object> value) {
        if (value != null) {
            value.put("logEventTag", eventType);
            event(miniApp, EventTag.miniapp_const_time_warn, value);
        }
    }


    public static void eventStartLoadAppServiceJs() {
        // 开始JS加载计时
        TimeConstUtil.startTimeCost("miniapp_app_service_json_time");
    }

    public static void eventEndLoadAppServiceJs(MiniApp miniApp) {
        // miniapp_open_stage_time is shared by the JS load, first render, total and download
        // stages; timeType tells them apart. Here the window is 0 to 20000 ms, so 25000 becomes a
        // warn event.
        long time = TimeConstUtil.endTimeCost("miniapp_app_service_json_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("timeType", "start_js_time");
        // JS 加载 20 秒
        if (time > 0 && time < 20000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, value);
        }
    }


    /**
     * Starts the stay timer only when its key is not already present, so repeated calls keep the
     * earliest start rather than restarting it.
     */
    public static void eventStartUserStayTime() {
        if (!TimeConstUtil.containsKey("miniapp_user_stay_time")) {
            //开始小程序页面停留计时
            TimeConstUtil.startTimeCost("miniapp_user_stay_time");
        }
    }

    public static void eventEndUserStayTime(MiniApp miniApp) {
        // The window is 1800000 ms (30 × 60 × 1000). For example, a 45-minute stay of 2700000 ms
        // goes out as a warn event with logEventTag set to the stay tag.
        long time = TimeConstUtil.endTimeCost("miniapp_user_stay_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        // 小程序页面停留30分钟
        if (time > 0 && time < 1800000) {
            TrackUtil.event(miniApp, EventTag.miniapp_user_stay_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_user_stay_time, value);
        }
    }


    public static void eventStartFirstRender() {
        //开始小程序首屏渲染计时
        TimeConstUtil.startTimeCost("miniapp_start_first_render_time");
    }

    public static void eventEndFirstRender(MiniApp miniApp) {
        // Same 20000 ms window as JS load; timeType start_first_render_time separates this stage
        // in the shared open-stage event.
        long time = TimeConstUtil.endTimeCost("miniapp_start_first_render_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("timeType", "start_first_render_time");
        // 渲染 20 秒
        if (time > 0 && time < 20000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, value);
        }
    }

    public static void eventStartSwitchPage() {
        //开始小程序页面切换计时
        TimeConstUtil.startTimeCost("miniapp_page_switch_time");
    }

    public static void eventEndSwitchPage(MiniApp miniApp, String path) {
        // Also sends pagePath, which is kept in the map whether the result is sent normally or
        // rerouted as a warning.
        long time = TimeConstUtil.endTimeCost("miniapp_page_switch_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("pagePath", path);
        if (time > 0 && time < 20000) {
            // 渲染 20 秒
            TrackUtil.event(miniApp, EventTag.miniapp_page_switch_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_page_switch_time, value);
        }
    }


    public static void eventStartTotalTime() {
        //开始小程序总时长计时
        TimeConstUtil.startTimeCost("miniapp_start_total_time");

    }

    /**
     * downloadType is the boolean from isStartedByCache, and false for a null miniApp. The window
     * is 60000 ms, measured from eventStartTotalTime or the restart in eventAssetsLoaded.
     */
    public static void eventEndTotalTime(MiniApp miniApp) {
        // 总时长 60 秒
        long time = TimeConstUtil.endTimeCost("miniapp_start_total_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("timeType", "start_total_time");
        value.put("downloadType", null != miniApp && miniApp.isStartedByCache());
        if (time > 0 && time < 60000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, value);
        }

    }


    public static void eventStartMiniAppDownload() {
        // 资源多长 180 秒
        TimeConstUtil.startTimeCost("miniapp_start_download_time");
    }

    /**
     * downloadType is always true here, unlike the total-time report. The window is 180000 ms,
     * which is 3 minutes.
     */
    public static void eventEndMiniAppDownload(MiniApp miniApp) {
        // 总时长 180 秒
        long time = TimeConstUtil.endTimeCost("miniapp_start_download_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("timeType", "start_download_time");
        value.put("downloadType", true);
        if (time > 0 && time < 180000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, value);
        }
    }

    public static void eventStartMiniAppZipDownload() {
        // 资源多长 180 秒
        TimeConstUtil.startTimeCost("miniapp_zip_start_download_time");

    }

    /**
     * This timer has its own tag and no timeType. It uses the same 180000 ms window as the package
     * download.
     */
    public static void eventEndMiniAppZipDownload(MiniApp miniApp) {
        // 总时长 180 秒
        long time = TimeConstUtil.endTimeCost("miniapp_zip_start_download_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        if (time > 0 && time < 180000) {
            TrackUtil.event(miniApp, EventTag.miniapp_assets_down_time, value);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_assets_down_time, value);
        }
    }


    /**
     * Uses a key separate from the total framework timer, so the two can run at the same time
     * without overwriting each other's start.
     */
    public static void eventStartFrameworkDownload() {
        TimeConstUtil.startTimeCost("miniapp_base_lib_down_time");
    }

    /**
     * Reports under miniapp_base_lib_time like the total variant, but stores the duration under
     * down_time instead of time, which is what separates the two. The window is 2 × 60 × 1000 =
     * 120000 ms. No mini app is involved.
     */
    public static void eventEndFrameworkDownload(String frameworkVersion) {
        long time = TimeConstUtil.endTimeCost("miniapp_base_lib_down_time");
        Map<String, Object> value = new HashMap<>();
        value.put("down_time", time);
        value.put("version", frameworkVersion);
        if (time > 0 && time < 2 * 60 * 1000) {
            TrackUtil.event((MiniApp) null, EventTag.miniapp_base_lib_time, value);
        } else {
            eventContTimeWarn(null, EventTag.miniapp_base_lib_time, value);
        }
    }

    public static void eventStartFrameworkDownloadTotal() {
        //开始基础库下载总时长计时
        TimeConstUtil.startTimeCost("miniapp_base_lib_time");

    }

    /**
     * Same tag and 120000 ms window as eventEndFrameworkDownload, but the duration goes under
     * time.
     */
    public static void eventEndFrameworkDownloadTotal(String frameworkVersion) {
        // 总时长 2 分钟
        long time = TimeConstUtil.endTimeCost("miniapp_base_lib_time");
        Map<String, Object> value = new HashMap<>();
        value.put("time", time);
        value.put("version", frameworkVersion);
        if (time > 0 && time < 2 * 60 * 1000) {
            TrackUtil.event((MiniApp) null, EventTag.miniapp_base_lib_time, value);
        } else {
            eventContTimeWarn(null, EventTag.miniapp_base_lib_time, value);
        }
    }

    /**
     * 用户点击半透明
     */
    public static void eventClickOpenBeforeUnicode() {
        event(null, EventTag.miniapp_touch_open_before_unicode);
    }

    /**
     * 路径里含有非法字符
     *
     * @param url
     */
    public static void eventNetworkApiPathIllegal(MiniAppInfo miniAppInfo, String url) {
        // Goes through the MiniAppInfo overload, so the debug gate uses getMiniProgramId().
        Map<String, Object> value = new HashMap<>(4);
        value.put("path", url);
        TrackUtil.event(EventTag.miniapp_api_path_illegal, miniAppInfo, value);
    }

    /**
     * 除了网络请求外访问的URL非法
     *
     * @param url
     */
    public static void eventPathThroughIllegal(String appId, String url) {
        // Uses the map-taking eventByAppId, so the path is merged now and the send happens later
        // on the IO pool.
        Map<String, Object> value = new HashMap<>(4);
        value.put("path", url);
        TrackUtil.eventByAppId(appId, EventTag.miniapp_path_through_illegal, value);
    }

    /**
     * 小程序缓存点击打开
     */
    public static void eventCacheOpenClick(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_cache_touch_open);
    }

    /**
     * 小程序缓存首屏
     */
    public static void eventCacheOpenSuccess(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_cache_first_screen_rendered);
    }

    public static void eventDiffLayerChangeError(MiniApp miniApp, String error) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("error", error);

        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_change_props_error, value);
    }

    /**
     * Cost times for the diff layer are sent as given, with no window check or warn rerouting.
     */
    public static void eventDiffLayerChangePropsCostTime(MiniApp miniApp, long time) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("time", time);

        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_change_props_cost_time, value);
    }

    public static void eventDiffLayerCreateError(MiniApp miniApp, String error) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("error", error);

        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_createview_error, value);
    }

    public static void eventDiffLayerCreateCostTime(MiniApp miniApp, long time) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("time", time);

        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_createview_cost_time, value);
    }

    public static void eventDiffLayerInvokeApiError(MiniApp miniApp, String error) {
        Map<String, Object> value = new HashMap<>(4);
        value.put("error", error);

        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_invoke_api_error, value);
    }


    /**
     * Starts the miniapp_rn_load_time timer before posting the start event, which goes out
     * asynchronously through the two-argument event.
     */
    public static void evenStartLoadJS_530(MiniApp miniApp) {
        TimeConstUtil.startTimeCost("miniapp_rn_load_time");

        event(miniApp, EventTag.event_start_load_js_530);
    }

    /**
     * 加载RN JS 成功
     */
    public static void eventLoadJSSuccess_530(MiniApp miniApp) {
        event(miniApp, EventTag.event_load_js_success_530);
    }

    /**
     * onLoad 执行结束
     *
     * @param miniApp
     * @param param
     */
    public static void eventOnLoadSuccess_530(MiniApp miniApp, Map<String, Object> param) {
        // param is passed straight through as trackParam. If it is null, only the base params are
        // sent.
        event(miniApp, EventTag.event_onload_success_530, param);
    }

    /**
     * contextId carries the mini app id when there is one. This goes through event, so the base
     * params, the debug gate and the try/catch all apply.
     */
    public static void rnapiBridgeStart_530(MiniApp miniApp, String module, String methodName) {
        Map<String, Object> param = new HashMap<>();
        if (null != miniApp) {
            param.put("contextId", miniApp.getMiniAppId());
        }
        param.put("module", module);
        param.put("methodName", methodName);
        event(miniApp, EventTag.event_rnapibridge_api_call, param);
    }

    /**
     * Calls GZLWrapper directly, so unlike rnapiBridgeStart_530 it skips the base params, the
     * IDE-debug gate and the try/catch. It runs on the caller's thread.
     */
    public static void rnapiBridgeSuccess_530(MiniApp miniApp, String module, String methodName) {
        Map<String, Object> param = new HashMap<>();
        if (null != miniApp) {
            param.put("contextId", miniApp.getMiniAppId());
        }
        param.put("module", module);
        param.put("methodName", methodName);

        GZLWrapper.INSTANCE.event(EventTag.rnapi_bridge_success, param);
    }

    /**
     * Same direct path and fields as the success report, under the error tag.
     */
    public static void rnapiBridgeError_530(MiniApp miniApp, String module, String methodName) {
        Map<String, Object> param = new HashMap<>();
        if (null != miniApp) {
            param.put("contextId", miniApp.getMiniAppId());
        }
        param.put("module", module);
        param.put("methodName", methodName);

        GZLWrapper.INSTANCE.event(EventTag.rnapi_bridge_error, param);
    }

    /**
     * Identifiers passed as eventType to GZLWrapper.event. Each constant name is the readable
     * label used in this code, and its value is the string the wrapper receives.
     */
    public static class EventTag {

        // service 对外键
        public static final String miniapp_load_app_service_js_fail = "bb37c2a7860d037f89970545ac8fab50";


        //自研小程序H5无效
        public static final String webview_js_unsupport = "1385eddcc96f496ca0e0063f75ba6899";


        // 启动 loading 时有对象为空
        public static final String miniapp_start_loading_util_null_error = "256f63767f3ee9d3955ce52d6499ace8";


        //加载JS和Bridge失败
        public static final String load_js_loadjsbridgev8_error = "1ecd509d76b5fc3f643b5f1e1db482e0";

        //原生显示错误
        public static final String load_view_error_msg = "f17a5157d9f968cd3285c441027934e3";
        //onViewLoaded jsEnv 为空
        public static final String miniapp_onviewloaded_jsenv_null = "abc820033dc66699a4f98b9a371e1fb4";
        //onViewLoaded miniAppWebView 为空
        public static final String miniapp_onviewloaded_miniapp_webview_null = "a056032e80ff760c84def59aee0aebd2";

        //onViewLoaded listener 为空
        public static final String miniapp_onviewloaded_listener_null = "1ad768124863ed7906ddbaf14e25d4f6";
        //onViewLoaded first line
        public static final String miniapp_onviewloaded_first_line = "9feaa8ce439eb6c1b794521b3420cbf5";


        // 小程序准备包信息失败
        public static final String miniapp_get_launch_sync_error = "b82cabdb8bbb54e0b5beee1f69a7c530";


        //miniapp_lang_error
        public static final String miniapp_lang_error = "9edb7becca265cb33247d99333cae620";


        // miniapp_download_start
        public static final String miniapp_package_download_start = "b394fb1b29b95ebc81bba44b19e8f71d";


        // 开始准备国际化资源
        public static final String miniapp_start_preaper_i18n = "abdb60a82d33e9710f7dd91ac45a5f38";

        // miniapp_download_fail
        public static final String miniapp_package_down_fail = "ed145111504daaba7e83a6548c634afb";

        public static final String miniapp_touch_open = "0c09db61d50519d4db409a89ae684f8f";

        public static final String miniapp_touch_open_new = "a1cf5f22c53172c5a07c70cffe2bf2b4";


        //点击未解密出来的 item
        public static final String miniapp_touch_open_before_unicode = "715f32bb32156149f329e4fcaa2fb7f4";


        // miniapp_app_service_js_load_success
        public static final String miniapp_app_service_js_load_success = "84d223dc8c36fb846f1983766c33d09e";
        // miniapp_load_url_error
        public static final String miniapp_load_url_error = "7ace7d072fc24a97ffe4f18bebf94a39";

        // miniapp_start_preparer_pkg
        public static final String miniapp_start_preparer_pkg = "b453ff5ebf070ef1ddda72559d9ab03f";

        // miniapp_prepare_i18n_error
        public static final String miniapp_prepare_i18n_error = "4884a2459c6bf434943f53203b904f41";

        // miniapp_prepare_i18n_success
        public static final String miniapp_prepare_i18n_success = "491ff08185cb6a6e52fb156f8f14f375";

        // miniapp_prepare_pkg_success
        public static final String miniapp_prepare_pkg_success = "c7fdbbe06df3290a3756bc70a02763df";

        // miniapp_prepare_pkg_error
        public static final String miniapp_prepare_pkg_error = "6842e00610349729e7a35d32641a62fb";


        // 创建小程序 由于 miniAppInfo 为空 创建失败
        public static final String miniapp_runminiapp_by_miniapp_is_null = "f8b772357b3909ba2565e3f52fc5433a";

        // Navigator 加载资源由于 miniAppInfo 为空 创建失败
        public static final String miniapp_navigator_by_miniapp_is_null = "4bcaabeb081340929d1cbd532d13f256";

        // miniapp_i18n_success 国际化成功
        public static final String miniapp_i18n_success = "ff88cdd7227149d5a796b48acdf3534f";


        // miniapp_download_success
        public static final String miniapp_package_download_success = "4660d0c7c05478983c9989f31434e2e0";

        // miniapp_package_success
        public static final String miniapp_package_success = "6b94cc4ee17ae14390b053631d87466b";

        // miniapp_pre_load_success
        public static final String miniapp_pre_load_success = "224b77588a19c9de64042f14af39db32";

        // miniapp_framework_success
        public static final String miniapp_framework_success = "1de4f767aa611d874dc57efdb2a1025f";

        // miniapp_first_screen_rendered
        public static final String miniapp_first_screen_rendered = "a078754f132d442366f910e7315c2900";

        // miniapp_first_screen_rendered_new
        public static final String miniapp_first_screen_rendered_new = "cdf0b1111501fbcebece7c616eb51a56";

        // 第一个小程序还没有渲染
        public static final String miniapp_first_page_close_when_not_render = "65dbe3bbb4c7871cd34be10eb62309d4";


        // miniapp_missing_webView_package_exception
        public static final String miniapp_missing_webView_package_exception = "dfd451ca3106d73ad74c96b28df080e5";

        // 第一个小程序创建
        public static final String miniapp_first_fragment_oncreate = "f9ba3744353e74159e7a7d6c42c0c547";


        // miniapp_load_js_white_screen_fail
        public static final String miniapp_load_js_white_screen_fail = "7bc0858fc881dbcae3124952d717e56e";

        // miniapp_check_fail_message
        public static final String miniapp_check_fail_message = "ddc4ceb483352ed8e7e882331e267db3";

        // miniapp_quickjs_to_j2v8
        public static final String miniapp_quickjs_to_j2v8 = "967a8a0d8e003483b3a2717fb9ce60aa";

        // miniapp_wrapper_v8_to_j2v8
        public static final String miniapp_wrapper_v8_to_j2v8 = "0942de818a0705209aed70cc99564274";


        // 离线包合成失败
        public static final String miniapp_offline_copy_fail = "70dafe1d803871844bf822df0280a099";

        // 基础包包解压失败
        public static final String miniapp_un_zip_base_js_lib_fail = "f39abe7001384067b64bb30db4ba1451";

        // 离线包解压失败
        public static final String miniapp_un_zip_miniapp_offline_fail = "9257719b01b6bc86f01c47b6532d6183";

        // 小程序包解压失败
        public static final String miniapp_un_zip_miniapp_package_fail = "399a1fb19be357ca90c123c453df56f6";

        // LoadView 各阶段
        public static final String load_view_load_url = "5b33eed84f10840a62a89efd14505b12";
        public static final String load_view_loader_render_view = "5fb78955b668919560ea78f88eeb8998";
        public static final String load_view_start_activity = "bb468f3310924951fdae11dcfd3d2b17";

        // 小程序资源下载完成
        public static final String miniapp_assets_loaded = "b3ff742e83c3dc71221252ad7675e105";


        // 新版加载JS 加载完成
        public static final String load_view_view_loaded = "7e22e7baba988311e4d64e866ca4a851";

        // miniapp_code_download_count
        public static final String miniapp_code_download_count = "a7eaceb1ae56a34de867211efd60e898";


        // Service 对外的打点 -------------------------------------------

        // 读取小程序开始
        public static final String miniapp_jssdk_download_start = "12f5b213f896292b188e6f90278cb288";
        public static final String miniapp_jssdk_download_start_test = "r2s5a21vf826d92b168ecf30k78db2u8";

        // 校验小程序完成
        public static final String miniapp_jssdk_verify_sign_success = "31b6e3729f1c634a06a8b00815323eb8";

        public static final String miniapp_jssdk_download_success = "3b0db4e50da48352ec7cfc57042bfcb7";

        // 解压完成
        public static final String miniapp_jssdk_unzip_success = "b3fe13f074ba1bef8c994c5a6a134b5b";

        //首屏渲染完成
        public static final String miniapp_cache_first_screen_rendered = "d5ee3b1c1332f5af093db1f7c9a020eb";

        //小程序缓存点击打开
        public static final String miniapp_cache_touch_open = "beccb332a26a33d59e73c9db462479c0";

        // 校验小程序签名失败
        public static final String miniapp_sign_miniapp_package_fail = "0710a2389bb83f8d7704bbdb907bb6b1";
        // 校验基础包签名失败
        public static final String miniapp_sign_base_js_lib_fail = "9032c2e4c39a13738682b7b0a7b0148d";

        // 从网络获取基础库下载信息失败

        public static final String miniapp_base_js_lib_down_fail = "c563ce9fda5df1608647e5d9ead86c91";
        // 从网络获取国际化资源下载信息失败

        public static final String miniapp_language_down_fail = "e3bdcdbf4ae6480a33a8f0cd731024da";


        // 下载包之前获取小程序信息失败
        public static final String miniapp_info_fail_before_download_package = "2040a8820454fa86e1a95e4a61085472";

        //JSSDK请求getMiniAppInfo 失败
        public static final String miniapp_jssdk_atop_fail = "ab18cac639f073ea8c18b27c40b16ce0";


        //点击关闭失败的时间
        public static final String miniapp_close_loading_fail_cost_time = "e5ea33b09aa627ffe5fe77bb80b5e336";


        //插件 api 调用失败
        public static final String miniapp_plugin_api_call_fail = "3373e72dc74dc2bce812f23a2a17e373";


        // 关闭 loading 页
        public static final String miniapp_close_loading_page = "8566c1faef0d5abf85a941e6bb3e7698";


        // jssdk atop 调用次数
        public static final String miniapp_jssdk_atop_count = "23fc9f89b63ca3542cf3975ffdccc50e";

        //关闭 loading 页的耗时
        public static final String miniapp_close_loading_page_cost_time = "ed3de28aa18c890780588d86c25f56dc";

        // 获取信息  atop 调用次数
        public static final String miniapp_info_atop_count = "4d34d6fdaba0d929d9d0331bfdb44765";


        public static final String miniapp_info_by_unicode_atop_count = "8217d7029882deb576cd4529876de1f5";


        public static final String miniapp_config_by_uniquecode_fail = "a0ac8689754cf50b3b2b653c1db12eb9";

        // 运行时常超过了 miniapp_const_time_warn
        public static final String miniapp_const_time_warn = "0002742dcbd68401fbd5d2cc980c4b99";


        // 差量改变属性耗时
        public static final String miniapp_difflayer_change_props_cost_time = "85b4f93266d368ca280c53a815d52eef";
        // 差量改变属性错误
        public static final String miniapp_difflayer_change_props_error = "403946980af4648418206418f1716bc3";
        // 差量改变属性成功
        public static final String miniapp_difflayer_change_props_success = "15ec6364872d9611203d71e06f4d1b48";

        // 差量创建view耗时
        public static final String miniapp_difflayer_createview_cost_time = "a586c3db1234a37b7158c0e39a88d59a";
        // 差量创建view错误
        public static final String miniapp_difflayer_createview_error = "94cd2cc0aa47958180d13220279d9cfc";
        // 差量创建view成功
        public static final String miniapp_difflayer_createview_success = "d807eb5a446a59273f7519f7365ea899";

        // 差量调用js api错误
        public static final String miniapp_difflayer_invoke_api_error = "ac3dfcfd6e34de2e9d2546e80e959fd3";
        // 差量调用js api成功
        public static final String miniapp_difflayer_invoke_api_success = "5f0c9d164fdaecfe4ad7cc2ea40bb0f5";


        public static final String miniapp_base_lib_time = "cfdf7fdb48526750b72dda3c40f96db6";


        public static final String miniapp_api_path_illegal = "606748173277148e64dc2620d5b7f976";
        public static final String miniapp_assets_down_time = "b566b951df32b682156bfc3495c2a878";
        public static final String miniapp_load_kits_js_fail = "cbad88ac7dfce987edfab3847cdf98ec";
        public static final String miniapp_load_service_js_fail = "03ab3535663847fc30ec16f2be5a3362";
        public static final String miniapp_memory_growth = "89e37c5119cdb8ffeb04f673750a9118";
        public static final String miniapp_miniapp_preload_is_null = "d2fd85f1e16307df525173e8d80007a8";
        /**
         * Shared by several timed stages; the senders add timeType or downloadType so the stages
         * can be told apart.
         */
        public static final String miniapp_open_stage_time = "654ac29bd676b19f37554acc5a1a29df";
        public static final String miniapp_package_unzip_success = "32a51865b5086f04fdbef82e60726eec";
        public static final String miniapp_package_verify_sign_success = "823c0c20863c283f51bf8e806fef946e";
        public static final String miniapp_page_switch_time = "94f3d7803610243b010a048c61685055";
        public static final String miniapp_path_through_illegal = "e067d81a3272148e64dc2620d5g7f941";
        public static final String miniapp_user_stay_time = "34873bb6f3bb39751c7c89dd12d0455a";
        public static final String miniapp_webview_loadurl_error = "06524b4853d740f4c38169c05a67667a";

        // Widget
        public static final String miniwidget_framework_success = "479a68eafd00e03bf382d36f6138c016";

        public static final String miniwidget_i18n_failed = "208036421609c789c3b65c9c5de0abde";

        public static final String miniwidget_framework_failed = "725f11706e6e1f1f0d4db1f0a0712508";

        public static final String miniwidget_render_success = "36315833a72d7601504b748b7373c309";

        public static final String miniwidget_package_success = "06a8b0a326e611df777b20dff13d99b4";

        public static final String miniwidget_package_failed = "06e757819d2a024a06a80fed692a8d57";

        public static final String miniwidget_package_download_time_cost = "03bbe141f6459bcca4cbefdec20ea99d";


        public static final String miniwidget_prepare_success = "283f2972b68915f6c0d3de3faedb1593";

        public static final String miniwidget_language_success = "70d86f69d83443a09f327fb5bb7b72aa";

        public static final String miniwidget_js_run_error = "4d8ec3c35ff87a39dff90b7107f4d250";

        public static final String miniwidget_render_time_cost = "bc9951c6c64fd5fb65052e0f38d062dd";

        public static final String miniwidget_total_launch = "cd853801e5a9ad279242f9987a9eb27f";

        public static final String miniwidget_start_load = "55b16a76e7687ac845268b49ebecfc34";


        public static final String miniwidget_total_resource_success = "df762a9adac422221efbe46cf562e245";

        public static final String miniwidget_total_resource_failed = "57c9513faaf3fb0f3de09d4d0ead0fc7";
        public static final String miniwidget_total_render_success = "741957b242f6c1edec99984e8a5ce208";


        public static final String minifunction_package_success = "11501c4b5156f531b478b193da605ece";

        public static final String minifunction_package_failed = "150ac0653841c17ae80cff4a9d287484";

        public static final String minifunction_resource_success = "b39bbd8c1435ed1e581c6a017f0d40e2";

        // Rn 的
        public static final String minifunction_resource_start = "c7de72e8709c7953c3c298b5fa51bef7";
        public static final String minifunction_i18n_success = "a8d9589f4e5ff92da54f4397387951b2";

        public static final String minifunction_i18n_failed = "7a21c7b847ef684ef2fb0f27c110bcf9";

        public static final String minifunction_js_inject_start = "ff1f1c117d06214c1fb3b2a80163b1d7";

        public static final String minifunction_js_inject_failed = "05394c0b0dac269da4367829ecf7478f";
        public static final String minifunction_js_inject_end = "986d623c882d284ec8142822bcf95c33";

        public static final String event_rnapibridge_api_call = "b1c74a07c7a377f06ca766b21bf1f7fd";

        public static final String event_onload_success_530 = "fa1ce4ebb54a8cf4f13579bfde03bfb8";
        public static final String event_load_js_success_530 = "1c62da8932092a6b6a7615a974554409";
        public static final String event_start_load_js_530 = "57b1579347123d9a62697a55064ee63d";


        /**
         * Holds the same string as event_rnapibridge_api_call, so both names address one event
         * type.
         */
        public static final String rnapi_bridge_start = "b1c74a07c7a377f06ca766b21bf1f7fd";
        public static final String rnapi_bridge_success = "b01f7760f470e9d1c53c4b16920ddb0a";
        public static final String rnapi_bridge_error = "f1dd3c580e48df9793c5b202a0e522f5";


    }
}
