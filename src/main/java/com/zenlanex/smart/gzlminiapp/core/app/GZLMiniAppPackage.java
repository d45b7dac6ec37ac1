/*
 * Manages local mini-app and widget packages: it decides whether a stored package can be launched,
 * asks the server for package info, downloads and records packages, deletes stale version folders,
 * and loads the launch scripts into a running mini-app. getLocalMiniAppStatus and
 * getLocalMiniWidgetStatus return 0, 1 or 2 from stored info. When no target version is given,
 * they start a background check that either only saves fresh info or downloads again. The download
 * paths get info through requestMiniAppInfo when none is passed, then call downloadMiniApp or
 * downloadMiniWidget. runMiniApp runs kit.js before the app-service scripts. Every callback result
 * is posted to the main thread by callbackOnMainThread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GZLMiniAppPackage {
    /**
     * Server error code that makes requestMiniAppInfo mark the stored info of that app and channel
     * as removed. getLocalMiniAppStatus then reports 0 for it.
     */
    private final String MINIPROGRAM_VERSION_NOT_SUPPORT = "MINIPROGRAM_VERSION_NOT_SUPPORT";
    /**
     * Path fragment matched against app-service.json script entries. The first entry containing it
     * is dropped and never executed from the package.
     */
    private final String EXCLUDE_FRAMEWORK_VIEW = "framework/service.js";
    /**
     * Name of the package manifest listing the scripts to run. It is read from the package root
     * given by getMiniAppPackageDirPath.
     */
    public static final String JSON_APP_SERVICE = "app-service.json";

    public static String SUPPORT_PRELOAD_VERSION = "2.0.0";

    /**
     * 获取本地小程序包状态
     *
     * @param miniApp     小程序
     * @param versionCode 目标版本号，为空时使用本地版本并在后台检查更新
     * @return 0：本地不可用，1：本地版本与目标版本不同，2：本地包可用
     */
    public int getLocalMiniAppStatus(MiniApp miniApp,  String versionCode) {
        // A null app is only tracked and reported as unusable (0). No storage lookup or update
        // check happens.
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(miniApp);
            return 0;
        }
        String miniProgramId = miniApp.getMiniAppId();
        String channelId = miniApp.getChannelId();
        // Stored info is keyed by app id plus channel id, so the same app on another channel is
        // looked up separately.
        MiniAppInfo localMiniAppInfo = GZLStorageManager.getLocalMiniAppInfo(miniProgramId, channelId);
        // Info flagged as removed counts as no local package, the same as missing info.
        // requestMiniAppInfo sets this flag on MINIPROGRAM_VERSION_NOT_SUPPORT.
        if(localMiniAppInfo == null || localMiniAppInfo.isRemoved()){
            return 0;
        } else if(!isSameLocalAndDest(localMiniAppInfo.getVersionCode(), versionCode)){
            return 1;
        } else if(GZLMiniAppConfigManager.isExistConfig(localMiniAppInfo)){
            // Binding the stored info and setting the cache flag here lets the launch run from
            // disk without a download.
            miniApp.setMiniAppInfo(localMiniAppInfo);
            miniApp.setStartedByCache(true);
            TrackUtil.eventAssetsLoaded(miniApp);
            // An update check runs in the background only when no specific version was asked for.
            // The current launch keeps the cached package either way.
            if (TextUtils.isEmpty(versionCode)) {
                checkUpdateMiniApp(miniApp, localMiniAppInfo);
            }
            return 2;
        }

        return 0;
    }

    /**
     * True when no destination is given or both strings are equal. No numeric ordering is done, so
     * "1.0.0" against "1.0.1" is false and so is "1.0" against "1.0.0".
     */
    public boolean isSameLocalAndDest(String localVersion, String destVersion) {
        return TextUtils.isEmpty(destVersion) || TextUtils.equals(localVersion, destVersion);
    }

    public int downloadMiniApp(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean isUpdate) {
        return downloadMiniApp(miniApp, miniAppInfo, isUpdate, false);
    }

    /**
     * Runs the package download on the calling thread and returns the downloader status. On
     * 90909090 the info is saved. On any other status, the app's stored language data is deleted
     * and the launch is stopped at the package step, with the url and any exception text.
     */
    public int downloadMiniApp(MiniApp miniApp, MiniAppInfo miniAppInfo,
                               boolean isUpdate, boolean preload) {
        String errorMsg = "";
        TrackUtil.eventStartMiniAppDownload();
        // Kept as the result when the downloader throws, so an exception ends as status 10004 with
        // its text in errorMsg.
        int downloadResult = 10004;
        try {
            downloadResult = GZLMiniAppDownloader.downloadMiniAppPackage(miniApp, miniAppInfo, preload);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (downloadResult == 90909090) {
            TrackUtil.eventDownloadCount(miniApp);
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            // Pre-downloads and version type 0 go to main storage, and types 1 and 2 go to the
            // preview store. Any other type is downloaded but its info is not saved here.
            if (miniApp.isPreDownload() || versionType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (versionType == 1 || versionType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
            // Update downloads run for an app already loaded from cache, so the assets-loaded
            // event is sent only for a first load.
            if (!isUpdate) {
                TrackUtil.eventAssetsLoaded(miniApp);
            }
        } else {
            if (miniAppInfo != null) {
                // The delete is keyed by mini-program id, channel and the app's current language.
                GZLMiniAppI18n.INSTANCE.deleteOldLang(miniAppInfo.getMiniProgramId(), miniAppInfo.getChannelId(),
                        GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
            }
            Map<String, String> extraInfo = new HashMap<>();
            if (miniAppInfo != null) {
                extraInfo.put("url", miniAppInfo.getCodeDownloadUrl());
            }
            // errorMsg is empty unless the downloader threw, so a failing status alone reports an
            // empty message.
            extraInfo.put("errorMsg", errorMsg);
            MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.MINIAPP_PACKAGE, extraInfo);
        }
        TrackUtil.eventEndMiniAppDownload(miniApp);
        return downloadResult;
    }

    /**
     * Background update check for a cached mini-app. Old version folders are pruned first, then
     * current info is fetched and the check random numbers are compared. Null local info skips all
     * of this.
     */
    public void checkUpdateMiniApp(MiniApp miniApp, MiniAppInfo localAppInfo) {
        if (localAppInfo == null) {
            return;
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // Pruning runs before the request and keeps only the stored package folder,
                // folders used by running instances of the same app, and "Temp".
                checkDeleteMiniAppOldResource(localAppInfo);

                String jsSdkVersion = getJsSdkVersion(miniApp);

                // Passes the app's current info, which requestMiniAppInfo updates with the
                // server's auth control data. A failed request gives null data, and nothing
                // further happens.
                GZLCheckResult checkResult = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, null);
                MiniAppInfo miniAppInfo = (MiniAppInfo) checkResult.data;
                if (miniAppInfo != null) {
                    String localRandom = localAppInfo.getCheckInfoVO() == null ? null : localAppInfo.getCheckInfoVO().getRandomNumber();
                    String netRandom = miniAppInfo.getCheckInfoVO() == null ? null : miniAppInfo.getCheckInfoVO().getRandomNumber();
                    // A missing server random number, or one equal to the local one, means only
                    // the info is saved. A differing value, for example local "a1" against server
                    // "b2", downloads again with isUpdate true.
                    if (TextUtils.isEmpty(netRandom) || TextUtils.equals(localRandom, netRandom)) {
                        GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                    } else {
                        downloadMiniApp(miniApp, miniAppInfo, true);
                    }
                }
            }
        });
    }

    /**
     * Launch entry point. It returns without a callback when the global config is missing or the
     * loading view was closed. Type 0 apps open their own activity when possible. Otherwise
     * scripts run in order, and the result is posted to the main thread.
     */
    public void runMiniApp(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback) {
        if (MiniAppConfig.config == null) {
            GZLLog.e("openMiniAppActivity error", "MiniAppConfig.config==null");
            return;
        }
        // When the entrance check reports the loading view closed, this instance is removed from
        // the manager and the flag is cleared. The abort therefore affects this launch only, and
        // the callback is never called.
        if (GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant() != null
                && GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().isLoadingClosed()) {
            if (miniApp != null) {
                GZLMiniAppManager.getInstance().removeMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId());
            }
            GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().setLoadingClosed(false);
            GZLLog.e("launch step", "---isLoadingClosed- ----");
            return;
        }
        // A null app is answered with failure code 10011 rather than silently dropped.
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(miniApp);
            GZLLog.i("launch step", "----runMiniApp miniApp null----");
            callbackOnMainThread(callback, new GZLCheckResult(false, String.valueOf(10011), null));
            return;
        } else {
            // Window mode is set to the opposite of pad or split mode. If the activity opens, the
            // service-ready and first-screen steps are recorded immediately and no scripts run
            // here. If it does not open, execution continues to the script path.
            if (miniApp.getMiniAppType() == 0) {
                boolean isPad = GZLPadUtil.isPadOrSplit();
                miniApp.setWindowEnv(!isPad);
                // Optional start page passed through to the activity from the launch bundle.
                String path = miniApp.getExtraBundle().getString("path");
                if (NavigatorDelegate.openMiniAppActivity(miniApp.getMiniAppId(), miniApp.getExtraId(), path)) {
                    //打开Activity回调
                    StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
                    StartStepTrack.INSTANCE.miniAppFirstScreenRender(miniApp);
                    return;
                }
            }
        }

        // IDE debug runs app-service.json directly and skips kit.js. A failure there reports
        // 10012.
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId())) {
            //app-service.json
            miniApp.executeAppServiceJson(new IGZLResultCallback2() {
                @Override
                public void onSuccess(Object data) {
                    callbackOnMainThread(callback, new GZLCheckResult(true));
                }

                @Override
                public void onFail(Object error) {
                    callbackOnMainThread(callback, new GZLCheckResult(false, String.valueOf(10012), null));
                }
            });
            return;
        }

        // Kit scripts built from the config's dependencies run first. executeAppServiceJs starts
        // only in kit.js's success callback, so package scripts never run before kit code has
        // loaded.
        GZLLog.i("launch step", "start load kit js");
        TrackUtil.evenStartLoadJS_530(miniApp);
        // The supplier defers assembling the kit script until executeVoidScript asks for it.
        miniApp.executeVoidScript(() -> GZLKitJSCache.getKitJSs(miniApp.getConfig().getDependencies()),
                "kit.js", new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                GZLLog.i("launch step", "kit.js load success");
                TrackUtil.eventStartLoadAppServiceJs();
                GZLLog.i("launch step", "start load app-service.json");

                executeAppServiceJs(miniApp, callback);
            }

            @Override
            public void onFail(String error) {
                // On kit.js failure, a js-load-failed event is posted, code 10017 goes to the
                // callback, and the message is tracked. App-service scripts are not attempted.
                String msg = "kit.js load error:" + error;
                GZLLog.i("launch step", msg);
                ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send(error);
                callbackOnMainThread(callback, new GZLCheckResult(false, String.valueOf(10017), null));
                TrackUtil.eventFailLoadKitsJs(miniApp, msg);
            }
        });
    }

    /**
     * Reads app-service.json from the package root and runs each listed script except the first
     * framework/service.js entry. It succeeds only if every remaining script reported success by
     * the time the loop ends.
     */
    private void executeAppServiceJs(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback) {
        // Script entries in the manifest are relative to this folder, hence the trailing
        // separator.
        String miniPackagePath = getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + File.separator;

        String serviceJsonStr = GZLFileUtils.readFileToString(miniPackagePath + JSON_APP_SERVICE);
        GZLServiceConfig serviceConfig = JSON.parseObject(serviceJsonStr, GZLServiceConfig.class);
        List<String> jsFileList = null;
        if (serviceConfig != null) {
            jsFileList = serviceConfig.getScripts();
        }

        // A missing, unparsable or empty script list fails with 10012 before any script runs.
        if (jsFileList == null || jsFileList.isEmpty()) {
            GZLLog.i("launch step", "app-service.json load error: no js file list");
            ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send("no js file list");
            callbackOnMainThread(callback, new GZLCheckResult(false, String.valueOf(10012), null));
            TrackUtil.eventFailLoadAppServiceJs(miniApp, "app-service.json load error: no js file list");
            return;
        }
        //找到索引位移
        int fIndex = -1;
        // Only the first matching entry is found. For example, ["framework/service.js", "app.js"]
        // leaves ["app.js"] to run.
        for (int i = 0; i < jsFileList.size(); i++) {
            String filePath = jsFileList.get(i);
            if (filePath.contains(EXCLUDE_FRAMEWORK_VIEW)) {
                fIndex = i;
                break;
            }
        }

        if (fIndex >= 0) {
            // Removal by index changes the list held by the parsed config object, so later counts
            // use the shortened size.
            jsFileList.remove(fIndex);
        }
        // A final holder is needed because the count is changed inside the anonymous callbacks.
        AtomicInteger successCount = new AtomicInteger();
        for (String filePath : jsFileList) {
            // Each script gets its full path and a lazy reader, so its file content is read only
            // when executeJSPath asks for it.
            miniApp.executeJSPath(miniPackagePath + filePath,
                    () -> GZLFileUtils.readFileToString(miniPackagePath + filePath),
                    new IGZLResultCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    successCount.getAndAdd(1);
                }

                @Override
                public void onFail(String error) {
                    GZLLog.i("launch step", "load " + filePath + " error:" + error);
                }
            });
        }
        // The count is compared right after the loop, so only callbacks completed by then count.
        // With 3 scripts and 2 successes, the launch fails with 10012.
        if (successCount.get() == jsFileList.size()) {
            GZLLog.i("launch step", "app-service.json load success");
            TrackUtil.eventEndLoadAppServiceJs(miniApp);
            StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
            callbackOnMainThread(callback, new GZLCheckResult(true));
        } else {
            GZLLog.i("launch step", "app-service.json load error");
            ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send("app-service.json load error");
            callbackOnMainThread(callback, new GZLCheckResult(false, String.valueOf(10012), null));
            TrackUtil.eventFailLoadAppServiceJs(miniApp, "app-service.json load error");
        }
    }

    /**
     * A null callback drops the result. Otherwise delivery is posted to the main thread, so
     * results produced on pool threads still reach callers there.
     */
    private void callbackOnMainThread(IGZLResultCallback<GZLCheckResult> callback, GZLCheckResult gzlCheckResult) {
        if (callback == null) {
            return;
        }

        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(gzlCheckResult);
            }
        });
    }

    /**
     * Deletes every entry in the app's resource folder for its version type, except the current
     * package folder, folders used by running instances with the same id, and "Temp". Null info,
     * or a missing or unreadable folder, deletes nothing.
     */
    public void checkDeleteMiniAppOldResource(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        String miniAppId = miniAppInfo.getMiniProgramId();
        int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);

        // The resource folder depends on the version type, so folders of other version types are
        // never touched by this call.
        String miniProPath = GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(miniAppId, miniAppVersionType);
        File parentFile = new File(miniProPath);
        if (!parentFile.exists() || !parentFile.isDirectory()) {
            return;
        }

        File[] miniAppFiles = parentFile.listFiles();
        if (miniAppFiles == null) {
            return;
        }

        String currentMiniAppDir = getMiniAppPackageDirName(miniAppInfo);
        List<String> runningMiniAppDirs = getRunningMiniAppDirs(miniAppId);
        for (File file : miniAppFiles) {
            String fileName = file.getName();
            // Example: with entries v1, v2 and Temp, current v2 and a running instance on v1,
            // nothing is deleted. Without that running instance, v1 is deleted.
            if (file.exists() && !fileName.equals(currentMiniAppDir) && !runningMiniAppDirs.contains(fileName) && !fileName.equals("Temp")) {
                GZLFileUtils.deleteFile(file);
            }
        }
    }

    /**
     * Widget variant that prunes the siblings of this widget's package folder. A sibling is kept
     * only if it is the current folder, or the package folder of a registered widget with the same
     * mini-program id.
     */
    public void checkDeleteMiniWidgetOldResource(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }

        String miniProPath = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo);
        File thisDir = new File(miniProPath);
        if (!thisDir.exists()) {
            return;
        }

        // Pruning works on the parent of this package folder, where the version folders sit side
        // by side.
        File parentFile = thisDir.getParentFile();

        File[] miniAppFiles = parentFile.listFiles();
        if (miniAppFiles == null) {
            return;
        }

        List<MiniAppInfo> widgetAppInfos = GZLMiniWidgetManager.getInstance().getWidgetAppInfos();

        String currentMiniAppDir = GZLSandboxMiniApp.getMiniWidgetPackageDirName(miniAppInfo);
        for (File file : miniAppFiles) {
            if (!file.exists()) {
                continue;
            }
            String fileName = file.getName();
            boolean isOldWidgetDir = !fileName.equals(currentMiniAppDir);
            // A folder still referenced by another registered widget of the same app is kept, even
            // though it is not the current one.
            if (isOldWidgetDir && widgetAppInfos != null) {
                for (MiniAppInfo appInfo : widgetAppInfos) {
                    if (appInfo != null && TextUtils.equals(appInfo.getMiniProgramId(), miniAppInfo.getMiniProgramId())) {
                        String appDirName = GZLSandboxMiniApp.getMiniWidgetPackageDirName(appInfo);
                        if (fileName.equals(appDirName)) {
                            isOldWidgetDir = false;
                            break;
                        }
                    }
                }
            }

            if (isOldWidgetDir) {
                GZLFileUtils.deleteFile(file);
            }
        }
    }

    /**
     * Collects the package folder names of running instances with this id. An empty id gives an
     * empty list, so running state then protects no folder.
     */
    private List<String> getRunningMiniAppDirs(String miniAppId) {
        List<String> runningMiniAppDirs = new ArrayList<>();
        List<MiniApp> runningMiniApps = GZLMiniAppManager.getInstance().getAllRunningMiniApps();
        if (runningMiniApps == null || runningMiniApps.isEmpty()) {
            return runningMiniAppDirs;
        }
        for (MiniApp miniApp : runningMiniApps) {
            if (miniApp == null) {
                continue;
            }
            if (TextUtils.isEmpty(miniAppId)) {
                continue;
            }
            if (TextUtils.equals(miniAppId, miniApp.getMiniAppId())) {
                runningMiniAppDirs.add(getMiniAppPackageDirName(miniApp.getMiniAppInfo()));
            }
        }
        return runningMiniAppDirs;
    }

    /**
     * Null info maps to "", which matches no real file name during pruning.
     */
    private static String getMiniAppPackageDirName(MiniAppInfo miniAppInfo) {
        String dirPath = "";
        if (miniAppInfo == null) {
            return dirPath;
        }
        return GZLSandboxMiniApp.getMiniAppPackageDirName(miniAppInfo);
    }

    /**
     * 获取小程序包的根目录路径
     */
    public static String getMiniAppPackageDirPath(MiniAppInfo miniAppInfo) {
        // The package root is the resource folder for the app id and version type, plus the
        // package folder name. Null info gives null.
        if (miniAppInfo != null) {
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            String miniAppPackDirName = getMiniAppPackageDirName(miniAppInfo);
            return GZLSandboxMiniApp.getInstance().getResourceVersionDir(miniAppInfo.getMiniProgramId(), versionType, miniAppPackDirName);
        }
        return null;
    }

    /**
     * Reads the miniPack field from the package's app-service.json. It gives null when the
     * manifest has no such field or cannot be parsed.
     */
    public static String getMiniPackVersion(MiniAppInfo miniAppInfo){
        String miniPackagePath = getMiniAppPackageDirPath(miniAppInfo) + File.separator;

        String serviceJsonStr = GZLFileUtils.readFileToString(miniPackagePath + JSON_APP_SERVICE);
        GZLServiceConfig serviceConfig = JSON.parseObject(serviceJsonStr, GZLServiceConfig.class);
        String miniPackVersion = null;
        if (serviceConfig != null) {
            miniPackVersion = serviceConfig.getMiniPack();
        }
        return miniPackVersion;
    }

    /**
     * True only when the stored package's miniPack version and newVersion both have three
     * dot-separated numeric parts and compareVersion of old against new is not negative. Version
     * type 100, a missing manifest value or any exception gives false.
     */
    public static boolean compareMiniPackVersion(MiniAppInfo oldMiniApp, String newVersion){
        try {
            if (oldMiniApp != null && oldMiniApp.getVersionType() == 100){
                return false;
            }
            String old = getMiniPackVersion(oldMiniApp);
            if (old == null) {
                return false;
            } else {
                // Any suffix after the first dash is dropped, so "2.1.0-beta" is compared as
                // "2.1.0".
                old = old.split("-")[0];
                String regex = "^(0|[1-99]\\d*)\\.(0|[1-99]\\d*)\\.(0|[1-99]\\d*)$";
                boolean compare = old.matches(regex) && newVersion.matches(regex) && GZLMiniAppUtil.compareVersion(old, newVersion) >= 0;
                return compare;
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Blocks on requestMiniAppInfoSync. On success it returns the server info, even if that is
     * null. On a business error it returns the server message. If there is no response, it returns
     * code 10010.
     */
    public GZLCheckResult<MiniAppInfo> requestMiniAppInfo(MiniAppInfo miniAppInfo, String miniAppId, String channelId, String jsSdkVersion, String extraId) {
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        BusinessResultWrapper<MiniAppInfo> wrapper = atopRequest.requestMiniAppInfoSync(miniAppId, channelId, jsSdkVersion, extraId);
        if (wrapper != null) {
            BusinessResponseWrapper bizResponse = wrapper.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    MiniAppInfo miniAppInfoResponse = wrapper.getBizResult();
                    if (miniAppInfoResponse != null) {
                        // Stamps the requested channel id on the response so that later saves key
                        // it by app and channel.
                        miniAppInfoResponse.setChannelId(channelId);
                        if (miniAppInfo != null) {
                            // Only the auth control data is copied onto the caller's current info;
                            // its other fields stay unchanged.
                            miniAppInfo.setAuthControlVO(miniAppInfoResponse.getAuthControlVO());
                        }
                    }
                    GZLCheckResult<MiniAppInfo> checkResult = new GZLCheckResult<>(true, miniAppInfoResponse);
                    return checkResult;
                } else {
                    GZLLog.e("launch step", "----requestMiniAppInfo errorCode: " + bizResponse.getErrorCode() + ":" + bizResponse.getErrorMsg());

                    // Version-not-supported marks the stored info as removed and saves it, so
                    // getLocalMiniAppStatus reports 0 next time.
                    if (MINIPROGRAM_VERSION_NOT_SUPPORT.equals(bizResponse.getErrorCode())) {
                        MiniAppInfo miniAppInfoLocal = GZLStorageManager.getLocalMiniAppInfo(miniAppId, channelId);
                        if(miniAppInfoLocal != null){
                            miniAppInfoLocal.setRemoved(true);
                            GZLStorageManager.saveMiniAppInfo(miniAppInfoLocal);
                        }
                    }

                    return new GZLCheckResult<>(false, null, bizResponse.getErrorMsg());
                }
            }
        }
        return new GZLCheckResult(false, String.valueOf(10010), null);
    }

    /**
     * Uses the app's framework info, or else caches the newest one on the app. Returns "" when
     * neither exists.
     */
    private String getJsSdkVersion(MiniApp miniApp) {
        MiniAppFrameworkInfo frameworkInfo = miniApp.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            if (frameworkInfo != null) {
                miniApp.setFrameworkInfo(frameworkInfo);
            }
        }

        String jsSdkVersion = "";
        if (frameworkInfo != null) {
            jsSdkVersion = frameworkInfo.getJssdkVersion();
        }
        return jsSdkVersion;
    }

    /**
     * Asynchronous download on a pool thread. Given info clears preview data for its id and
     * version type first; null info is fetched from the server. The result is posted to the main
     * thread. A null app returns early without calling back.
     */
    public void downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, final String extraId,
                                       boolean isTempApp, final IGZLResultCallback<GZLCheckResult> callback) {
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(null);
            return;
        }

        ThreadPoolManager.execute(() -> {
            int downStatus;
            MiniAppInfo miniAppInfoTemp = miniAppInfo;
            GZLCheckResult tempResult = null;
            if (miniAppInfoTemp != null) {
                int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfoTemp);

                MiniAppPreviewUtil.INSTANCE.cleanPreviewMiniAppByInfo(miniAppInfoTemp.getMiniProgramId(), versionType);
            } else {
                TrackUtil.eventInfoAtopCount(miniApp);
                String jsSdkVersion = getJsSdkVersion(miniApp);

                GZLCheckResult<MiniAppInfo> miniAppInfoCheckResult = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, extraId);
                miniAppInfoTemp = miniAppInfoCheckResult.data;
                // A failed info request keeps its own result, so the callback carries the server
                // error rather than a download status.
                if (!miniAppInfoCheckResult.isSuccess) {
                    tempResult = miniAppInfoCheckResult;
                } else {
                    // For temporary apps, the stored package for this id and version type is
                    // deleted before the new download.
                    if(isTempApp)
                        GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppVersionType(miniAppInfoTemp));

                }
            }

            if (miniAppInfoTemp != null) {
                GZLLog.i("launch step", "----request miniAppInfo OK----");
                downStatus = downloadMiniApp(miniApp, miniAppInfoTemp, false);
                GZLLog.i("launch step", "----download app package: "+downStatus);
                // Only a completed download rebinds the info and clears the cache flag, so a
                // failure keeps the app's previous info.
                if (downStatus == 90909090) {
                    miniApp.setStartedByCache(false);
                    miniApp.setMiniAppInfo(miniAppInfoTemp);
                }
            } else {
                GZLLog.i("launch step", "----request miniAppInfo fail----");
                TrackUtil.eventMiniAppInfoFailBeforeDownloadPackage(miniApp, tempResult != null ? tempResult.errorCode : "-1", tempResult != null ? tempResult.errorMessage : "mini app info fail");
                // Without info there is nothing to download, so status 10004 is reported.
                downStatus = 10004;
            }

            // tempResult is already set only when the info request failed. Otherwise the result is
            // built from the download status.
            if (tempResult == null) {
                tempResult = new GZLCheckResult(downStatus == 90909090, String.valueOf(downStatus), null);
            }
            callbackOnMainThread(callback, tempResult);
        });
    }

    /**
     * Blocking counterpart of the callback version. It does the same steps on the caller's thread,
     * and the result also carries the info that was used.
     */
    public GZLCheckResult<MiniAppInfo> downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, final String extraId,
                                                              boolean isTempApp) {
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(null);
            return new GZLCheckResult<>(false);
        }

        MiniAppInfo miniAppInfoTemp = miniAppInfo;
        int downStatus;
        GZLCheckResult tempResult = null;
        if (miniAppInfoTemp != null) {
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfoTemp);

            MiniAppPreviewUtil.INSTANCE.cleanPreviewMiniAppByInfo(miniAppInfoTemp.getMiniProgramId(), versionType);
        } else {
            TrackUtil.eventInfoAtopCount(miniApp);
            String jsSdkVersion = getJsSdkVersion(miniApp);

            GZLCheckResult<MiniAppInfo> miniAppInfoCheckResult = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, extraId);
            miniAppInfoTemp = miniAppInfoCheckResult.data;
            if (!miniAppInfoCheckResult.isSuccess) {
                tempResult = miniAppInfoCheckResult;
            } else {
                if(isTempApp)
                    GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppVersionType(miniAppInfoTemp));

            }
        }

        if (miniAppInfoTemp != null) {
            GZLLog.i("MiniAppCheck", "----request miniAppInfo OK----");
            downStatus = downloadMiniApp(miniApp, miniAppInfoTemp, false);
            GZLLog.i("MiniAppCheck", "----download app package: "+downStatus);
            if (downStatus == 90909090) {
                miniApp.setStartedByCache(false);
                miniApp.setMiniAppInfo(miniAppInfoTemp);
            }
        } else {
            GZLLog.i("MiniAppCheck", "----request miniAppInfo fail----");
            TrackUtil.eventMiniAppInfoFailBeforeDownloadPackage(miniApp, tempResult != null ? tempResult.errorCode : "-1", tempResult != null ? tempResult.errorMessage : "mini app info fail");
            downStatus = 10004;
        }

        if (tempResult == null) {
            // Unlike the callback version, the info is attached to the result, so callers get it
            // even when the download failed.
            tempResult = new GZLCheckResult(downStatus == 90909090, String.valueOf(downStatus), null, miniAppInfoTemp);
        }
        return tempResult;
    }

    /**
     * Same 0/1/2 rules as getLocalMiniAppStatus, but it checks the widget config and starts the
     * widget update check.
     */
    public int getLocalMiniWidgetStatus(MiniWidgetDelegate delegate, String destVersion) {
        if (delegate == null) {
            return 0;
        }

        MiniAppInfo localMiniAppInfo = GZLStorageManager.getLocalMiniAppInfo(delegate.getMiniAppId(), delegate.getChannelId());
        if (localMiniAppInfo == null || localMiniAppInfo.isRemoved()) {
            return 0;
        } else if (!isSameLocalAndDest(localMiniAppInfo.getVersionCode(), destVersion)) {
            return 1;
        } else if (GZLMiniAppConfigManager.isExistMiniWidgetConfig(localMiniAppInfo)) {
            delegate.setMiniAppInfo(localMiniAppInfo);
            if (TextUtils.isEmpty(destVersion)) {
                checkUpdateMiniWidget(delegate, localMiniAppInfo);
            }
            return 2;
        }

        return 0;
    }

    public void downloadMiniWidgetPackage(MiniWidgetDelegate delegate, MiniAppInfo miniAppInfo, IGZLResultCallback<GZLCheckResult> callback, String channelId) {
        // Runs on a pool thread. Null info is fetched first, caching the newest framework info on
        // the delegate if it has none.
        ThreadPoolManager.execute(() -> {
            MiniAppInfo miniAppInfoTemp = miniAppInfo;
            if (miniAppInfoTemp == null) {
                MiniAppFrameworkInfo frameworkInfo = delegate.getFrameworkInfo();
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    delegate.setFrameworkInfo(frameworkInfo);
                }

                String jsSdkVersion = "";
                if (frameworkInfo != null) {
                    jsSdkVersion = frameworkInfo.getJssdkVersion();
                }

                // Passes null as current info, so no auth control data is copied anywhere.
                GZLCheckResult<MiniAppInfo> miniAppInfoCheckResult = requestMiniAppInfo(null, delegate.getMiniAppId(), delegate.getChannelId(), jsSdkVersion, channelId);
                miniAppInfoTemp = miniAppInfoCheckResult.data;

                GZLLog.i("launch step", "----request miniAppInfo OK----");
            }

            int downStatus;
            if (miniAppInfoTemp != null) {
                downStatus = downloadMiniWidget(miniAppInfoTemp, false);
                if (downStatus == 90909090) {
                    delegate.setMiniAppInfo(miniAppInfoTemp);
                }
                GZLLog.i("launch step", "----download widget package: " +downStatus);
            } else {
                downStatus = 10004;
            }

            // The status text fills both the code and message slots, and the info is attached
            // whether or not the download succeeded.
            callbackOnMainThread(callback, new GZLCheckResult(downStatus == 90909090, String.valueOf(downStatus), String.valueOf(downStatus), miniAppInfoTemp));
        });
    }

    /**
     * Widget download on the calling thread. Only 90909090 saves info: version type 0 goes to main
     * storage, and types 1 and 2 go to the preview store. No launch-stop or language cleanup
     * happens on failure.
     */
    public int downloadMiniWidget(MiniAppInfo miniAppInfo, boolean isUpdate) {
        String errorMsg = "";
        TrackUtil.eventStartMiniAppDownload();
        int downStatus = 10004;
        try {
            downStatus = GZLMiniAppDownloader.downloadMiniWidgetPackage(miniAppInfo);
        } catch (Exception e) {
            errorMsg = e.toString();
        }
        if (downStatus == 90909090) {
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            if (versionType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (versionType == 1 || versionType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        }
        return downStatus;
    }

    /**
     * Background widget update check with the same random-number rule as checkUpdateMiniApp, but
     * it does no folder pruning first.
     */
    public void checkUpdateMiniWidget(MiniWidgetDelegate mWidget, MiniAppInfo localAppInfo) {
        if (localAppInfo == null) {
            return;
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                MiniAppFrameworkInfo frameworkInfo = mWidget.getFrameworkInfo();
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    mWidget.setFrameworkInfo(frameworkInfo);
                }

                String jsSdkVersion = "";
                if (frameworkInfo != null) {
                    jsSdkVersion = frameworkInfo.getJssdkVersion();
                }

                GZLCheckResult checkResult = requestMiniAppInfo(mWidget.getMiniAppInfo(), mWidget.getMiniAppId(), mWidget.getChannelId(), jsSdkVersion, null);
                MiniAppInfo miniAppInfo = (MiniAppInfo) checkResult.data;
                if (miniAppInfo != null) {
                    String localRandom = localAppInfo.getCheckInfoVO() == null ? null : localAppInfo.getCheckInfoVO().getRandomNumber();
                    String netRandom = miniAppInfo.getCheckInfoVO() == null ? null : miniAppInfo.getCheckInfoVO().getRandomNumber();
                    // An equal or missing server random number only saves the info. A different
                    // one downloads the widget package again.
                    if (TextUtils.isEmpty(netRandom) || TextUtils.equals(localRandom, netRandom)) {
                        GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                    } else {
                        downloadMiniWidget(miniAppInfo, true);
                    }
                }
            }
        });
    }
}
