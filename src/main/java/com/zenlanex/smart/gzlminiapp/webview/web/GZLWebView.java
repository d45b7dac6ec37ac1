/*
 * Renders one mini-app page in a WebView, either by loading the page's own HTML URL directly or by
 * first preloading a shared page-frame and later injecting the mini-app data script and asking the
 * frame to show the page. loadRenderView must run first, because it stores the miniApp, pageId and
 * pagePath that the later load steps read. Two flags decide which path runs. isPreLoadSuccess is
 * set when the preload finishes, and startLoadUrlAfterServiceLoaded is set when the service layer
 * is ready before that; preloadLock guards both, so whichever event comes second starts the
 * injection. Each load starts a white-screen timer that reports the page if the bridge has not
 * marked the view loaded. Touches that hit only a native area are handed to a component layer
 * placed beside the WebView.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * @Desc: 自定义的WebView
 */
public class GZLWebView extends LoadMoreWebView implements IWebViewPage {

    /**
     * Bridge object exposed to page scripts as "nativeJSBridge"; its isViewLoaded flag drives both
     * the white-screen check and isViewLoaded(). It is set to null in release.
     */
    private GZLJsBridgeWeb jsWebBridge;
    /**
     * Receives the page settings in loadRenderView. release sets it to null, and the framework
     * download callback checks for that null so it skips work on a released view.
     */
    private GZLWebViewClient gzlWebViewClient;
    private final String TAG = GZLWebView.class.getSimpleName();
    private volatile boolean isBackEventHandler = false;
    private boolean isFullScreen = false;
    /**
     * Notified by onPageAttached and onPageDrawFinish; when it is absent, a tracking event is
     * recorded instead.
     */
    private IWebViewPage.OnPageLoadListener pageLoadListener;
    private String pageId;
    private String pagePath;
    /**
     * Holds the most recently posted white-screen check. Each startWhiteScreenTimer call replaces
     * it, so cancelWhiteScreenTimer removes only that latest posting.
     */
    private Runnable whiteScreenRunnable;
    private IWebViewPage.IOnScrollListener mListener;
    private AbsPlatformConfigService mAbsPlatformConfigService;
    /**
     * Sent as the webviewId query value of the page-frame URL and compared with pageId in
     * loadRenderView. The one-argument constructor sets it to "100"; the XML constructor leaves it
     * null.
     */
    private String webViewId;
    /**
     * True means the page-frame is loaded first and the page is then shown through script
     * injection. It is cleared when the framework download fails, when the local frame is missing,
     * or when webViewId differs from pageId.
     */
    public volatile boolean isNeedPreLoad = false;
    public volatile boolean isPreLoadSuccess = false;

    /**
     * Set when the service layer became ready before the preload finished, so the preload
     * callbacks know they must start the page load themselves.
     */
    private volatile boolean startLoadUrlAfterServiceLoaded = false;
    /**
     * Main-looper handler, so the white-screen check always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards the preload-success flag and the deferred-load flag so they are checked and set together.
     */
    private final Object preloadLock = new Object();

    public GZLWebView(Context context) {
        // Enables preloading with the webViewId "100".
        this(context, true, "100");
    }

    /**
     * The fields are assigned before init() so that init sees the requested preload setting.
     */
    public GZLWebView(Context context, boolean isNeedPreLoad, String webViewId) {
        super(context);
        this.isNeedPreLoad = isNeedPreLoad;
        this.webViewId = webViewId;
        init();
    }


    /**
     * The field initializers leave isNeedPreLoad false, so a view inflated from XML never preloads
     * and has a null webViewId.
     */
    public GZLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gzlWebViewClient = new GZLWebViewClient();
        GZLWebChromeClient gzlWebChromeClient = new GZLWebChromeClient(this);
        setWebChromeClient(gzlWebChromeClient);
        setWebViewClient(gzlWebViewClient);
        jsWebBridge = new GZLJsBridgeWeb(this);
        // The same name is passed to removeJavascriptInterface in release, so the two must match.
        addJavascriptInterface(jsWebBridge, "nativeJSBridge");
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
        if (isNeedPreLoad) {
            GZLLog.i("GZL_PRELOAD", "preloadFramework start : isNeedPreLoad ==" + isNeedPreLoad);
            preloadFramework();
        }
    }

    /**
     * Download statuses 0 and 1 register a callback, and status 2 loads the frame at once. Any
     * other status does nothing here, which leaves isNeedPreLoad true until a later step clears
     * it.
     */
    private void preloadFramework() {
        int status = GZLFrameworkManager.getDownloadStatus();
        GZLLog.i("GZL_PRELOAD", "Framework status: " + status);
        switch (status) {
            case 0:
            case 1:
                GZLLog.i("GZL_PRELOAD", "addDownloadCallback");
                GZLFrameworkManager.addDownloadCallback(result -> {
                    // The callback can arrive after release() has cleared the client; returning
                    // here avoids loading into a destroyed view.
                    if (gzlWebViewClient == null) {
                        return;
                    }
                    // A failed download falls back to direct loading. If loadUrlAfterServiceLoaded
                    // has already run and deferred the load, nothing else would start the page, so
                    // it is loaded here.
                    if (result == null || !result.isSuccess) {
                        GZLLog.i("GZL_PRELOAD", "preloadFramework fail");
                        //更新isNeedPreLoad状态，去除预加载
                        isNeedPreLoad = false;
                        gzlWebViewClient.isNeedPreLoad(false);
                        //增加预加载失败时下载完framework重新赋值
                        if (startLoadUrlAfterServiceLoaded) {
                            loadUrl(getFullPagePath(pagePath, pageId));
                            startWhiteScreenTimer();
                        }

                    } else {
                        loadPageFrame();
                    }
                });
                break;
            case 2:
                loadPageFrame();
                break;
        }

    }

    /**
     * The frame loads only if it exists locally for the newest framework info. Its URL carries
     * webViewId so the frame can identify itself.
     */
    private void loadPageFrame() {
        boolean isPageFrameExist = GZLFrameworkManager.isLocalPageFrameExist(GZLFrameworkManager.getNewFrameworkInfo());
        GZLLog.i("GZL_PRELOAD", "isPageFrameExist webViewId: " + isPageFrameExist + " " + webViewId);
        if (isPageFrameExist) {
            loadUrl("https://thing.miniapp.com/framework/page-frame.html?webviewId=" + webViewId);
        } else {
            //reset isNeedPreLoad
            if (isNeedPreLoad) {
                GZLLog.i("GZL_PRELOAD", "reset isNeedPreLoad and startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
                isNeedPreLoad = false;
                gzlWebViewClient.isNeedPreLoad(false);
                if (startLoadUrlAfterServiceLoaded) {
                    loadUrl(getFullPagePath(pagePath, pageId));
                    startWhiteScreenTimer();
                }

            }
        }
    }

    @Override
    public void loadRenderView(MiniApp miniApp, String pageId, String pagePath, boolean isFullScreen) {
        this.miniApp = miniApp;
        this.pageId = pageId;
        this.pagePath = pagePath;
        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            GZLLog.e(TAG, "---miniApp obj is null, miniApp: " + miniApp + ". Or pagePath is null: " + pagePath);
            return;
        }
        if (null != jsWebBridge) {
            jsWebBridge.setMiniApp(miniApp);
        }
        // GZLJSC_APP_PAGE_FRAME如果不是以页面ID作为WebViewId，则是非并发状态，页面未加载前无法知道预加载信息， 需要关闭针对该WebView的预加载
        if (!TextUtils.equals(webViewId, pageId)) {
            // For example, the default webViewId "100" with a pageId "3" turns preloading off for
            // this page, even though init() may already have requested the page-frame.
            isNeedPreLoad = false;
        }
        if (null != gzlWebViewClient) {
            gzlWebViewClient.setMiniApp(miniApp);
            gzlWebViewClient.setPageId(pageId);
            gzlWebViewClient.isFullScreen(isFullScreen);
            gzlWebViewClient.isNeedPreLoad(isNeedPreLoad);
            gzlWebViewClient.setLoadPath(pagePath);
        }
        this.isFullScreen = isFullScreen;
        GZLLog.i("GZL_PRELOAD", "loadRenderView pageId isFullScreen isNeedPreLoad pagePath  : " + pageId + " " + isFullScreen + " " + isNeedPreLoad + " " + pagePath);
        GZLLog.i("GZL_PRELOAD_TIME", "loadRenderView time " + System.currentTimeMillis());

    }

    @Override
    public void loadUrlAfterServiceLoaded() {
        GZLLog.i("GZL_PRELOAD_TIME", "loadUrlAfterServiceLoaded time " + System.currentTimeMillis());
        GZLLog.i("GZL_PRELOAD", "loadUrlAfterServiceLoaded isNeedPreLoad : " + isNeedPreLoad);
        if (isNeedPreLoad) {
            GZLLog.i("GZL_PRELOAD", "loadUrlAfterServiceLoaded isPreLoadSuccess: " + isPreLoadSuccess);
            // The success check and the deferred flag are handled under the same lock as
            // isViewPreLoadedSuccess. Without it, both sides could miss each other and the page
            // would never load.
            synchronized (preloadLock) {
                if (isPreLoadSuccess) {
                    injectMiniAppDataJs(isFullScreen, pagePath);
                } else {
                    //if isNeedPreLoad need start load pagepath after preload
                    startLoadUrlAfterServiceLoaded = true;
                }
            }

        } else {
            // Direct path: the pageId doubles as the webviewId in the page URL.
            loadUrl(getFullPagePath(pagePath, pageId));
            startWhiteScreenTimer();
        }

    }

    /**
     * Builds one script in order: the optional vConsole line, the constants with their
     * placeholders filled in, the theme CSS script, and the language data. The page is loaded only
     * in the evaluation callback, so these globals exist before the page runs. miniApp must be
     * non-null here.
     */
    public void injectMiniAppDataJs(boolean isFullScreen, String pagePath) {
        GZLLog.i("GZL_PRELOAD", "injectMiniAppDataJs isFullScreen pagePath : " + isFullScreen + " " + pagePath);
        StringBuilder sb = new StringBuilder();
        String vConsoleStatus = GZLMiniAppUtil.getVConsoleDebugOnJS(miniApp);
        if (!TextUtils.isEmpty(vConsoleStatus)) {
            sb.append(vConsoleStatus).append("\n");
        }
        Map<String, Object> map = mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getChannelId());
        // ${referrer} becomes the previous page from the app's page stack, and ${onIde} becomes
        // "true" only when the version type equals 100.
        String webConstant = GZLJSCache.getGZLConstantWebView(isFullScreen, map, miniApp.getMiniAppId())
                .replace("${referrer}", MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).getPreviousPage())
                .replace("${onIde}", String.valueOf(100 == miniApp.getMiniAppInfo().getVersionType()));
        GZLLog.i("LOAD=IDE", "GZLWebView - injectMiniAppDataJs");

        sb.append(webConstant).append("\n");
        sb.append(GZLJSCache.getNewThemeJsReplaceByConfig(AppThemeUtil.getConfigCSSString(map))).append("\n");
        sb.append(getLanguageJs()).append("\n");
        // The callback runs after the injected script has been evaluated, and the white-screen
        // timer starts only from then.
        evaluateJavascript(sb.toString(), s -> {
            GZLLog.i("GZL_PRELOAD", "injectMiniAppDataJs onReceiveValue: " + s);
            loadPage(pagePath);
            startWhiteScreenTimer();
        });
    }

    private void loadPage(String pagePath) {
        int index = pagePath.indexOf("?");
        //strip the query: id-card/auth-list?scope=kyc -> id-card/auth-list
        pagePath = -1 < index ? pagePath.substring(0, index) : pagePath;
        // Asks the preloaded frame to render the stripped path.
        evaluateJavascript("javascript:window.VIEW_LOAD_PAGE({path: '" + pagePath + "'})", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                GZLLog.i("GZL_PRELOAD", "VIEW_LOAD_PAGE onReceiveValue: " + value);
            }
        });
    }


    /**
     * Returns an empty string when there is no miniApp. Otherwise it wraps the host app's language
     * data under the key TUNILocalizationManager and then adds one block per function app.
     */
    private String getLanguageJs() {
        if (miniApp == null) {
            return "";
        }
        // Native Language Data
        JSONObject miniAppI18n = miniApp.getLangData();
        JSONObject allI18n = new JSONObject();
        allI18n.put("TUNILocalizationManager", miniAppI18n);

        String currentLocalizationAssetJS = GZLJSCache.getUILanguageJs(allI18n.toJSONString());
        StringBuilder languageInjectJS = new StringBuilder(currentLocalizationAssetJS);
        Map<String, MiniFunctionApp> functionApps = miniApp.getMiniFunctionAppMap();
        for (Map.Entry<String, MiniFunctionApp> functionApp : functionApps.entrySet()) {

            // For appId "abc", this produces "window.gzlConstant.initialProperties.abc = {};"
            // followed by "...abc.i18n = ", then the language JSON and a closing ";" on their own
            // lines.
            languageInjectJS.append(String.format("window.gzlConstant.initialProperties.%s = {};", functionApp.getValue().getAppId()))
                    .append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", functionApp.getValue().getAppId()))
                    .append("\n")
                    .append(functionApp.getValue().getLangData()).append("\n").append(";").append("\n");
        }
        return languageInjectJS.toString();
    }

    /**
     * Function-page routes take priority. Otherwise, "pages/home?x=1" with id "7" becomes
     * "/pages/home.html?x=1&webviewId=7", and "pages/home" becomes "/pages/home.html?webviewId=7".
     * Both are prefixed with MINI_APP_SCHEME_HOST, the app id, the app version and "__miniapp__".
     * A null miniApp or an empty path returns the path unchanged.
     */
    private String getFullPagePath(String pagePath, String webViewId) {
        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            return pagePath;
        }
        String functionalPagePath = getFullFunctionPagePath(pagePath, webViewId);

        if (!TextUtils.isEmpty(functionalPagePath)) {
            GZLLog.i(TAG, functionalPagePath);
            return functionalPagePath;
        }

        StringBuilder fullPagePath = new StringBuilder();
        // File.separator is "/" on Android, so this gives the path a leading slash before the
        // ".html" suffix is spliced in.
        if (!pagePath.startsWith(File.separator)) {
            pagePath = File.separator + pagePath;
        }
        // ".html" goes before the query, and webviewId is appended with "&" because a query
        // already exists.
        if (pagePath.contains("?")) {
            int index = pagePath.indexOf("?");
            fullPagePath.append(pagePath.substring(0, index));
            fullPagePath.append(".html");
            fullPagePath.append(pagePath.substring(index));
            fullPagePath.append("&webviewId=").append(webViewId);
        } else {
            fullPagePath.append(pagePath).append(".html?webviewId=");
            fullPagePath.append(webViewId);
        }
        fullPagePath.insert(0, String.format("%s/%s/%s/__miniapp__", FileConstants.MINI_APP_SCHEME_HOST,
                miniApp.getMiniAppId(), miniApp.getMiniAppVersion()));
        pagePath = fullPagePath.toString();
        return pagePath;
    }


    /**
     * Returns null when the path is not a function-page route or when the function app or its info
     * is missing, which makes the caller build a normal page URL. With the query removed,
     * "x/y?a=1" and id "7" give host/programId/versionCode/x/y.html?webviewId=7.
     */
    private String getFullFunctionPagePath(String pagePath, String webViewId) {
        if (GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(pagePath)) {
            String key = GZLFunctionalUtils.INSTANCE.getFunctionalKeyByPath(pagePath);
            MiniFunctionApp miniFunctionApp = miniApp.getMiniFunctionApp(key);
            MiniAppInfo functionModelInfo = miniFunctionApp == null ? null : miniFunctionApp.getMiniFunctionInfo();
            if (functionModelInfo == null) {
                return null;
            }
            int index = pagePath.indexOf("?");
            String realPath = pagePath;
            if (-1 < index) {
                realPath = pagePath.substring(0, index);
            }
            return String.format("%s/%s/%s/%s.html?webviewId=%s",
                    FileConstants.MINI_APP_SCHEME_HOST,
                    functionModelInfo.getMiniProgramId(),
                    functionModelInfo.getVersionCode(),
                    realPath, webViewId);
        }

        return null;
    }


    /**
     * Does nothing without a miniApp. The delay is 3000 ms on high-level devices and 5000 ms
     * otherwise, plus 6000 ms in debug builds; a low-level device in debug therefore waits 11000
     * ms.
     */
    public void startWhiteScreenTimer() {
        if (this.miniApp == null) {
            return;
        }

        long delayMillis = 0L;
        if (DeviceUtil.getLevel(getContext()) == DeviceUtil.LEVEL.HIGH) {
            delayMillis = 3000L;
        } else {
            delayMillis = 5000L;
        }

        if (GZLMiniAppUtil.isAppDebug()) {
            delayMillis += 6000L;
        }

        whiteScreenRunnable = () -> {
            // A white screen means the bridge still reports the view as not loaded when the timer
            // fires. The app is then flagged, the launch link is stopped at the white-screen step,
            // and the Chrome version parsed from the user agent is sent with the event.
            if (this.jsWebBridge != null && !this.jsWebBridge.isViewLoaded()) {
                this.miniApp.setHasWhiteScreen(true);
                MiniAppLinkUtil.getInstance().stopOnStep(this.miniApp, MiniAppLinkUtil.StopStep.LOAD_JS_WHITE_SCREEN);
                String userAgent = getSettings() != null ? GZLMiniAppUtil.getChromeVersion(getSettings().getUserAgentString()) : null;
                TrackUtil.eventWhiteScreen(this.miniApp, this.pagePath, userAgent);
            }
            // Removes any copy of this runnable still queued on the handler.
            cancelWhiteScreenTimer();
        };
        handler.postDelayed(whiteScreenRunnable, delayMillis);
    }

    private void cancelWhiteScreenTimer() {
        handler.removeCallbacks(whiteScreenRunnable);
    }

    /**
     * Forwards the page-attached signal, or records a tracking event when no listener is set.
     */
    public void onPageAttached() {
        if (null != pageLoadListener) {
            pageLoadListener.onPageFinished();
        } else {
            TrackUtil.eventOnViewLoadedListenerNull(miniApp, "GZLWebView.onPageAttached：pageLoadListener==null");
        }
    }

    /**
     * Forwards the attach time to the listener under the same fallback.
     */
    public void onPageDrawFinish(Long attachViewTime) {
        if (null != pageLoadListener) {
            pageLoadListener.onPageDrawFinished(attachViewTime);
        } else {
            TrackUtil.eventOnViewLoadedListenerNull(miniApp, "GZLWebView.onPageAttached：pageLoadListener==null");
        }
    }

    @Override
    public void onThemeChange(boolean isDark) {
        if (miniApp.getConfig().isCustomTheme()) {
            return;
        }
        if (null != jsWebBridge) {
            jsWebBridge.updateThemeJs();
        }
        String themeName = isDark ? "dark" : "light";
        evaluateJavascript("javascript:window.gzlConstant.systemInfo.theme='" + themeName + "'", null);

        String systemThemeName = !isDark ? "light" : "dark";
        evaluateJavascript("javascript:window.onThemeChange(" + "'" + systemThemeName + "')", null);
    }

    /**
     * 动态主题色切换
     */
    private void evaluateThemeConfig() {
        // The app comes from the client, which is null after release(), so this may only run
        // before release.
        MiniApp app = gzlWebViewClient.getMiniApp();
        if (app == null) {
            return;
        }
        //js接口注入
        String js = "try {" +
                "const iframes = window.VIEW_FIND_IFRAME('dynamicTheme=true');" +
                "for (let i = 0; i < iframes.length; i++) {" +
                "const message = { type: 'dynamicTheme', data: ':root { " + mAbsPlatformConfigService.getMergeConfigAppThemeCSS(app.getMiniAppId(), app.getChannelId()) + " }'  };" +
                "iframe.contentWindow.postMessage(message, '*'); \n" +
                "};" +
                "} catch (e) {console.error('find iframe error', e)}";
        GZLLog.e(TAG, "onThemeChanged evaluateThemeConfig : " + js);
        evaluateJavascript(
                js, null);
    }

    @Override
    public void onOrientationChange(String orientation, int screenWidth, int screenHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:window.gzlConstant.deviceInfo.orientation=").append("'").append(orientation).append("';");
        builder.append("\n").append("window.gzlConstant.deviceInfo.screenWidth=").append(screenWidth).append(";");
        builder.append("\n").append("window.gzlConstant.deviceInfo.screenHeight=").append(screenHeight).append(";");
        evaluateJavascript(builder.toString(), null);

        String jsString = "javascript:window.onOrientationChange" + "(" + "'" + orientation + "')";
        evaluateJavascript(jsString, null);
        //保存当前横竖屏信息
        DiffLayerPageManager diffLayerPageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (diffLayerPageManager != null) {
            IMiniAppPageOrientation miniPageOrientation = diffLayerPageManager.getDiffLayerPage(pageId);
            if (null != miniPageOrientation) {
                miniPageOrientation.setPageOrientation(orientation);
            }
        }
    }

    @Override
    public void setOnScrollListener(IOnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isBackEventHandler() {
        return isBackEventHandler;
    }

    @Override
    public void setBackEventHandler(boolean backEventHandler) {
        isBackEventHandler = backEventHandler;
    }

    @Override
    public boolean isViewLoaded() {
        return null != jsWebBridge && jsWebBridge.isViewLoaded();
    }

    @Override
    public void isViewPreLoadedSuccess() {
        GZLLog.i("GZL_PRELOAD", "isViewPreLoadedSuccess startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
        synchronized (preloadLock) {
            isPreLoadSuccess = true;
            if (startLoadUrlAfterServiceLoaded) {
                ThreadEnv.ui().execute(() -> {
                    injectMiniAppDataJs(isFullScreen, pagePath);
                });
            }
        }
    }

    @Override
    public boolean isViewPreLoaded() {
        return isNeedPreLoad;
    }

    @Override
    public IWebViewBridge getRenderBridge() {
        return jsWebBridge;
    }

    @Override
    public void release() {
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) this.getParent();
            parent.removeView(this);
        }
        gzlWebViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearCache(true);
        clearHistory();
        loadUrl("about:blank");
        removeJavascriptInterface("nativeJSBridge");
        cancelWhiteScreenTimer();
        jsWebBridge = null;
        destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes focus on touch down or up, so the WebView gets focus from the touch itself.
        if ((event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP)) {
            if (!hasFocus()) {
                requestFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up the diff-layer dispatcher for this pageId; it returns null without a miniApp or a
     * page manager.
     */
    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        if (miniApp == null) return null;
        DiffLayerPageManager diffLayerPageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (diffLayerPageManager != null) {
            return diffLayerPageManager.getTouchEventDispatcher(pageId);
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DiffLayerTouchEventDispatcher touchEventDispatcher = getCurrentPageTouchEventDispatcher();
        if (touchEventDispatcher != null && !touchEventDispatcher.getDisableNativeHit()) {
            if (touchEventDispatcher.isHitNativeArea(ev)) {//在原生区域点击
                if (!touchEventDispatcher.isHitWebArea(ev)) {
                    ViewGroup parent = (ViewGroup) getParent();
                    View view = parent.getChildAt(0);
                    if (view instanceof DLSVGParent) {//组件区域
                        view.dispatchTouchEvent(ev);
                        return true;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 通过scrollTo方法将x轴锁定在0的位置，即不监听x轴方向的滚动事件
        scrollTo(0, t);

        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Returns null until loadRenderView has supplied a miniApp.
     */
    public Activity getActivity() {
        if (miniApp != null) {
            return miniApp.getCurrentActivity();
        }
        return null;
    }

    public Window getWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    @Override
    public WebView getWebView() {
        return this;
    }


}
