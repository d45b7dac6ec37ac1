/*
 * Keeps a process-wide registry of running mini apps, keyed by app id plus an optional extra id,
 * and forwards mini app creation and preloading to an IMiniAppPreload supplied through init. It
 * tracks which mini app is current and drives its show and hide calls from host-app and activity
 * lifecycle events, which it receives by registering itself on the UI thread when the singleton is
 * built. Mini apps opened from another mini app are linked as parent and child through their
 * RelationInfo, so removing a child reshows its parent, and messages cached by a parent are handed
 * to the child later. A static, lock-guarded flag holds the signature verification switch and
 * mirrors it into storage.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Singleton reached through getInstance; it is the lifecycle callback target for the listener
 * registered in its constructor.
 */
public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    private static volatile GZLMiniAppManager instance;
    public static final String MINI_APP_BUNDLE = "mini_app_bundle";
    /**
     * Created lazily on the first non-null add; stays null until then, so getPopWidgetExitCbList
     * can return null.
     */
    private List<IGZLResultHandleCallback<TUNIContext, Boolean>> sPopWidgetExitCbList;
    private IGZLResultCallback<Object> popWidgetExitCallback;
    private final String TAG = "GZLMiniAppManager";
    /**
     * Lets the launcher callback set up in init skip the first onStarted event and react only to
     * later ones.
     */
    private boolean isFirstStart = true;
    /**
     * The mini app that receives show and hide calls from host and activity lifecycle events; null
     * when none is current.
     */
    private MiniApp curMiniApp;
    /**
     * Target of every IMiniAppPreload call; stays null until init, and the forwarding methods do
     * nothing or return null while it is null.
     */
    private IMiniAppPreload miniAppPreload;
    // Released by init(), so createMiniApp waits until a preloader is set
    private CountDownLatch countDownLatch = new CountDownLatch(1);

    /**
     * Keyed by getMainKey, so one app id can be open several times under different extra ids.
     */
    final private Map<String, MiniApp> mapMiniApps = new ConcurrentHashMap<>();
    /**
     * Messages a mini app queued for its child, keyed by the sender's main key; created on first
     * use.
     */
    private Map<String, List<String>> mapCachedToChildData;

    private GZLMiniAppManager() {
        // Hands this instance to a UI-thread task, so lifecycle callbacks start only after that
        // task runs.
        registerLifecycleCallbacks(this);
    }

    public Map<String, MiniApp> getAllMiniApp() {
        return mapMiniApps;
    }

    public static GZLMiniAppManager getInstance() {
        if (null == instance) {
            synchronized (GZLMiniAppManager.class) {
                if (null == instance) {
                    // The volatile field together with the second null check inside the lock lets
                    // only one thread build the instance.
                    instance = new GZLMiniAppManager();
                }
            }
        }

        return instance;
    }

    public void clearAll() {
        if (null != mapMiniApps) {
            mapMiniApps.clear();
        }
    }

    public MiniApp getCurMiniApp() {
        return curMiniApp;
    }

    public void registerLifecycleCallbacks(GZLLifecycleListener.GZLLifecycleCallback callback) {
        try {
            // Registration runs later on the UI thread, so any exception thrown inside the task
            // does not reach the catch below.
            ThreadEnv.ui().execute(() -> {
                LauncherApplicationAgent applicationAgent = MicroContext.getLauncherApplicationAgent();
                if (null != applicationAgent) {
                    GZLLifecycleListener lifecycleListener = new GZLLifecycleListener();
                    lifecycleListener.setGZLLifecycleCallback(callback);
                    // One listener is registered both as a launcher cross-activity callback and,
                    // when an Application is present, as a standard activity lifecycle callback.
                    applicationAgent.registerCrossActivityLifecycleCallback(lifecycleListener);
                    Application application = applicationAgent.getApplication();
                    if (null != application) {
                        application.registerActivityLifecycleCallbacks(lifecycleListener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPopWidgetExitCallback(IGZLResultHandleCallback<TUNIContext, Boolean> cb) {
        if (null == cb) {
            return;
        }

        if (null == sPopWidgetExitCbList) {
            sPopWidgetExitCbList = new ArrayList<>();
        }

        // Duplicates are kept; the same callback added twice appears twice in the list.
        sPopWidgetExitCbList.add(cb);
    }

    public List<IGZLResultHandleCallback<TUNIContext, Boolean>> getPopWidgetExitCbList() {
        return sPopWidgetExitCbList;
    }

    public void setPopWidgetExitCallback(IGZLResultCallback<Object> popWidgetExitCallback) {
        this.popWidgetExitCallback = popWidgetExitCallback;
    }

    public IGZLResultCallback<Object> getPopWidgetExitCallback() {
        return popWidgetExitCallback;
    }

    @Override
    public MiniApp createMiniApp() {
        try {
            // Blocks the calling thread until init counts the latch down, so a call made before
            // init waits rather than returning null.
            countDownLatch.await();
            if (null == miniAppPreload) {
                TrackUtil.eventMiniAppPreloadIsNull();
                return null;
            }
            return miniAppPreload.createMiniApp();
        } catch (InterruptedException e) {
            // Interruption while waiting is rethrown unchecked, since the interface method
            // declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public MiniApp createMiniApp(boolean isTestEnvironment) {
        try {
            // Same wait as the no-argument overload, so the test-environment flag is only
            // forwarded once a preloader exists.
            countDownLatch.await();
            if (null == miniAppPreload) {
                TrackUtil.eventMiniAppPreloadIsNull();
                return null;
            }
            return miniAppPreload.createMiniApp(isTestEnvironment);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String bundlePath, boolean isTestEnv, int envVersion, String hmExtraData) {
        // Unlike the two overloads above, this one does not wait on the latch; before init it
        // records the missing-preloader event and returns null at once.
        if (null == miniAppPreload) {
            TrackUtil.eventMiniAppPreloadIsNull();
            return null;
        }
        return miniAppPreload.createMiniApp(miniAppId, bundlePath, isTestEnv, envVersion, hmExtraData);
    }

    @Override
    public void preCreateMiniApp() {
        if (null != miniAppPreload) {
            miniAppPreload.preCreateMiniApp();
        }
    }

    @Override
    public void preloadMiniApp(MiniApp miniApp, IMiniAppPreload.OnPreloadListener listener) {
        if (null != miniAppPreload) {
            miniAppPreload.preloadMiniApp(miniApp, listener);
        }
    }

    @Override
    public void setPreloadListener(IMiniAppPreload.OnPreloadListener listener) {
        if (null != miniAppPreload) {
            miniAppPreload.setPreloadListener(listener);
        }
    }

    @Override
    public void addPreloadListener(IMiniAppPreload.OnPreloadListener listener) {
        if (null != miniAppPreload) {
            miniAppPreload.addPreloadListener(listener);
        }
    }

    @Override
    public void clearListener() {
        if (null != miniAppPreload) {
            miniAppPreload.clearListener();
        }
    }

    public void setCurMiniApp(MiniApp curMiniApp) {
        // Assigning the instance that is already current does nothing, so no extra hide or show is
        // sent.
        if (this.curMiniApp != curMiniApp) {
            if (null != this.curMiniApp) {
                // The old app is hidden before the new one is shown, so the two calls never
                // overlap.
                this.curMiniApp.appOnHide();
            }
            this.curMiniApp = curMiniApp;
            if (null != this.curMiniApp) {
                this.curMiniApp.appOnShow(null);
            }
        }
    }

    public void addMiniApp(String miniAppId, String extraId, MiniApp miniApp) {
        // Null apps and empty ids are ignored; an existing entry under the same key is replaced.
        if (null == miniApp || TextUtils.isEmpty(miniAppId)) {
            return;
        }

        mapMiniApps.put(getMainKey(miniAppId, extraId), miniApp);
    }

    public static String getMainKey(String miniAppId, String extraId) {
        // Example: ("app1", "e2") gives "app1_e2", while ("app1", null) or ("app1", "") gives just
        // "app1".
        return !TextUtils.isEmpty(extraId) ? miniAppId + "_" + extraId : miniAppId;
    }

    public MiniApp getMiniApp(String miniAppId, String extraId) {
        MiniApp miniApp = null;
        if (null == mapMiniApps || TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        String mainKey = getMainKey(miniAppId, extraId);
        // A missing key yields null, the same result as an absent extra id match.
        if (mapMiniApps.containsKey(mainKey)) {
            miniApp = mapMiniApps.get(mainKey);
        }

        return miniApp;
    }

    public MiniApp getMiniApp(String miniAppId) {
        if (null == mapMiniApps || TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        // Ignores extra ids and returns the first match in the map's iteration order, which
        // ConcurrentHashMap does not fix, so with several instances of one app the one chosen is
        // not defined.
        for (MiniApp miniApp : mapMiniApps.values()) {
            if (null != miniApp && Objects.equals(miniApp.getMiniAppId(), miniAppId)) {
                return miniApp;
            }
        }

        return null;
    }

    public void removeMiniApp(String miniAppId, String extraId) {
        removeMiniApp(miniAppId, extraId, null);
    }

    public void removeMiniApp(String miniAppId, String extraId, Map<String, Object> data) {
        final MiniApp miniApp = removeMiniAppNotRelease(miniAppId, extraId, data);
        if (null != miniApp) {
            // Unload follows the hide and parent reshow done inside removeMiniAppNotRelease.
            miniApp.appOnUnload();
        }
    }

    public MiniApp removeMiniAppNotRelease(String miniAppId, String extraId, Map<String, Object> data) {
        // Since && binds tighter than ||, this returns early only when both ids are empty; an
        // empty app id with extra id "e2" still looks up the key "_e2".
        if (null == mapMiniApps || TextUtils.isEmpty(miniAppId) && TextUtils.isEmpty(extraId)) {
            return null;
        }

        MiniApp miniApp = null;
        String mainKey = getMainKey(miniAppId, extraId);
        if (mapMiniApps.containsKey(mainKey)) {
            miniApp = mapMiniApps.remove(mainKey);
            if (null != miniApp) {
                // The removed app is hidden and marked closed before its parent is shown, so the
                // parent becomes visible only after the child steps back.
                miniApp.appOnHide();
                miniApp.setOpened(false);
                // The parent must be looked up before the child's RelationInfo is cleared below,
                // because that info holds the parent's key.
                MiniApp parentMiniApp = getParentMiniApp(miniApp);
                if (null != parentMiniApp) {
                    // The caller's data goes to the parent's show call; removeMiniApp without data
                    // passes null.
                    parentMiniApp.appOnShow(data);
                    RelationInfo relationInfo = parentMiniApp.getRelationInfo();
                    // Clearing the parent's child link means getChildMiniApp on the parent returns
                    // null afterwards.
                    relationInfo.childMiniAppId = null;
                    relationInfo.childExtraId = null;
                }
                miniApp.setRelationInfo(null);
            }
        }

        return miniApp;
    }

    public void init(IMiniAppPreload miniAppPreload) {
        // The preloader is stored before the latch is released, so threads woken in createMiniApp
        // see it set.
        this.miniAppPreload = miniAppPreload;
        // The latch starts at one, so later init calls replace the preloader but have no further
        // effect on waiting.
        countDownLatch.countDown();
        try {
            ThreadEnv.ui().execute(() ->
                    MicroContext.getLauncherApplicationAgent().registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
                        @Override
                        public void onCreated(Activity activity) {
                        }

                        @Override
                        public void onStarted(Activity activity) {
                            if (isFirstStart) {
                                isFirstStart = false;
                                return;
                            }

                            // With no user id, the framework update check is skipped.
                            if (TextUtils.isEmpty(GZLWrapper.INSTANCE.getUid())) {
                                return;
                            }

                            // The update check and download run on the thread pool rather than the
                            // UI thread that delivers onStarted.
                            ThreadPoolManager.execute(new Runnable() {
                                @Override
                                public void run() {
                                    GZLLog.i(TAG, "-----Check MiniApp Framework update---");
                                    GZLFrameworkManager.checkUpdateAndDownload();
                                }
                            });
                        }

                        @Override
                        public void onStopped(Activity activity) {

                        }

                        @Override
                        public void onDestroyed(Activity activity) {

                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<MiniApp> getAllRunningMiniApps() {
        // Returns a snapshot copy, so callers may iterate while apps are added or removed.
        return new ArrayList<>(mapMiniApps.values());
    }

    public boolean isMiniAppRunning(String miniAppId, String extraId, String newExtraId) {
        MiniApp miniApp = getMiniApp(miniAppId, extraId);
        // When the exact key is missing, any running app whose extra id equals newExtraId also
        // counts as running, whatever its app id.
        if (null == miniApp && !TextUtils.isEmpty(newExtraId)) {
            List<MiniApp> miniApps = getAllRunningMiniApps();
            if (null != miniApps && !miniApps.isEmpty()) {
                for (MiniApp find : miniApps) {
                    if (null != find && TextUtils.equals(find.getExtraId(), newExtraId)) {
                        miniApp = find;
                        break;
                    }
                }
            }
        }

        return null != miniApp;
    }

    private static boolean isCloseVerifySign = true;
    private static boolean isDeleted = false;
    private static final byte[] lock = new byte[0];

    public static void setCloseVerifySign(int value) {
        synchronized (lock) {
            // A value of 1 turns verification off; any other value turns it on.
            isCloseVerifySign = (1 == value);
            int dbValue = GZLStorageManager.getSignVerifyStatus();
            // Verification was off and is now turned on: drop packages and framework once
            if (!isDeleted) {
                // Example: storage holds 1 and value is 0, so packages and framework are deleted,
                // isDeleted stops a repeat in this process, and storage is then updated to 0.
                if (dbValue == 1 && value != 1) {
                    GZLMiniAppUtil.deleteProductMiniAppPackages();
                    GZLMiniAppUtil.deleteMiniAppFramework();
                    isDeleted = true;
                }
            }

            // Storage is written only when it differs, and only after the comparison above has
            // read the previous value.
            if (dbValue != value) {
                GZLStorageManager.setSignVerifyStatus(value);
            }
        }
    }

    /**
     * Reads under the same lock as the setter, so a reader never sees the flag between the flag
     * update and the storage update.
     */
    public static boolean isIsCloseVerifySign() {
        synchronized (lock) {
            return isCloseVerifySign;
        }
    }

    @Override
    public void onHostAppShow() {
        if (null != curMiniApp) {
            curMiniApp.appOnShow(null);
        }
    }

    @Override
    public void onHostAppHide() {
        if (null != curMiniApp) {
            curMiniApp.appOnHide();
        }
    }

    @Override
    public void onActivityChanged(Activity activity) {
        if (null == curMiniApp) {
            return;
        }

        // A type of zero or below hides the current app; type 1 sets the window flag by pad or
        // split-screen state; any higher type sets it true and records the activity.
        int type = GZLMiniAppUtil.getMiniAppFragmentType(activity, curMiniApp.getMiniAppId());
        if (type <= 0) {
            curMiniApp.appOnHide();
        } else {
            curMiniApp.appOnShow(null);
            if (type == 1) {
                curMiniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit());
            } else {
                curMiniApp.setWindowEnv(true);
                curMiniApp.setCurrentActivity(activity);
            }
        }
    }

    public void parseRelationMiniApp(MiniApp miniApp, Bundle bundle) {
        // Only bundles carrying the MINI_APP_BUNDLE entry are handled; others are left unchanged.
        if (null == miniApp || null == bundle || !bundle.containsKey(MINI_APP_BUNDLE)) {
            return;
        }
        Bundle bd = bundle.getBundle(MINI_APP_BUNDLE);
        // A null nested bundle gives empty ids, for which getMiniApp returns null, so no link is
        // made.
        String parentMiniAppId = null != bd ? bd.getString("miniAppId") : "";
        String parentExtraId = null != bd ? bd.getString("extraId") : "";
        // The parent must be running under its exact key; otherwise the child gets no parent link,
        // but the entry is still removed below.
        MiniApp parent = getMiniApp(parentMiniAppId, parentExtraId);
        if (null != parent) {
            RelationInfo parentRelationInfo = parent.getRelationInfo();
            parentRelationInfo.childMiniAppId = miniApp.getMiniAppId();
            parentRelationInfo.childExtraId = miniApp.getExtraId();
            RelationInfo childRelationInfo = miniApp.getRelationInfo();
            childRelationInfo.parentMiniAppId = parentMiniAppId;
            childRelationInfo.parentExtraId = parentExtraId;
            // The parent is hidden once both sides hold each other's keys, mirroring the reshow in
            // removeMiniAppNotRelease.
            parent.appOnHide();
        }

        // Removing the entry means a repeat call with the same bundle does nothing.
        bundle.remove(MINI_APP_BUNDLE);
    }

    public MiniApp getParentMiniApp(MiniApp miniApp) {
        if (null != miniApp) {
            RelationInfo relationInfo = miniApp.getRelationInfo();
            // With no recorded parent the ids are empty or null, and the lookup returns null.
            return getMiniApp(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        }

        return null;
    }

    public MiniApp getChildMiniApp(MiniApp miniApp) {
        if (null != miniApp) {
            RelationInfo relationInfo = miniApp.getRelationInfo();
            return getMiniApp(relationInfo.childMiniAppId, relationInfo.childExtraId);
        }

        return null;
    }

    public void cacheToChildData(String miniAppId, String extraId, String data) {
        if (null == mapCachedToChildData) {
            mapCachedToChildData = new HashMap<>();
        }
        String mainKey = getMainKey(miniAppId, extraId);
        // Messages for the same sender key accumulate in the order they arrive.
        List<String> childList = mapCachedToChildData.get(mainKey);
        if (null == childList) {
            childList = new ArrayList<>();
        }

        childList.add(data);
        mapCachedToChildData.put(mainKey, childList);
    }

    public void sendCachedDataToSelf(MiniApp miniApp) {
        if (null == miniApp || null == mapCachedToChildData) {
            return;
        }
        RelationInfo relationInfo = miniApp.getRelationInfo();
        // The child reads the list stored under its parent's key, which cacheToChildData used when
        // the parent cached the messages.
        String parentMainKey = getMainKey(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        List<String> childList = mapCachedToChildData.get(parentMainKey);
        if (null == childList || childList.isEmpty()) {
            return;
        }

        for (String data : childList) {
            // Delivered in the order they were cached.
            miniApp.appChannelMessageCallback(data);
        }
        // The list is dropped after delivery, so each cached message reaches a child at most once.
        mapCachedToChildData.remove(parentMainKey);
    }
}
