/*
 * Runs a mini app's service-layer JavaScript inside a JSEngine, with JavaScript work queued onto
 * the inherited jsWorker. createJSRuntime must come first: it stores the MiniApp and then, on the
 * worker, creates the runtime, registers Java methods and loads the bridge, framework service.js
 * and debug scripts. After that, the execute and inject methods push scripts into the engine, and
 * the callback methods pass native results and events back to JavaScript through the bridge API.
 * Every queued step checks isRunning(), so work queued after the engine stops is skipped or
 * reported as a failure. The mapTasks map lets delayed and repeating tasks be cancelled by id, and
 * destroyJSRuntime clears that map.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.thing.smart.v8.V8;
import com.thing.smart.v8.V8Object;
import com.calverex.smart.base.utils.ThingFileIOUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后期V8/GZLV8环境管理
 */
public class GZLServiceEnvironment<T, V> extends BaseServiceEnvironment<T,V> {

    /**
     * Log tag used by the messages that are not tagged "launch step".
     */
    private final String TAG = GZLServiceEnvironment.class.getSimpleName();

    /**
     * Engine that does all the JavaScript work. The generic types T and V are its runtime type and
     * its callback-object type, which runtime(), apiResultCallback and serviceInvoke expose.
     */
    private final JSEngine<T,V> jsEngine;
    /**
     * Maps a task id to the JSWorkerTask most recently posted for it. Repeating tasks replace
     * their own entry on every run, so cancelTask always finds the pending one.
     */
    private final Map<String, JSWorkerTask> mapTasks;

    /**
     * Last id handed out by serviceInvoke. It starts at 0, so the first id is 1.
     */
    private int iInvokeIndex = 0;
    /**
     * Supplies the merged theme map per mini app id and channel id, used when the bridge and theme
     * scripts are built.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService;

    /**
     * Private, so instances come only from the static factory. It creates an empty task map and a
     * new PlatformConfigServiceImpl for each environment.
     */
    private GZLServiceEnvironment(JSEngine<T,V> jsEngine) {
        this.jsEngine = jsEngine;
        mapTasks = new HashMap<>();
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
    }

    /**
     * NoClassDefFoundError is declared because building WrapperV8Engine needs the V8 classes to be
     * loadable at run time.
     */
    public static GZLServiceEnvironment<V8, V8Object> createWrapperV8Engine() throws NoClassDefFoundError {
        return new GZLServiceEnvironment<>(new WrapperV8Engine());
    }

    /**
     * 创建下一步的service环境
     */
    @Override
    public IServiceJSEnvironment<?, ?> createNextServiceEnvIfHas() {
        // Stays null when building the engine fails, so callers must handle a null result.
        IServiceJSEnvironment<?, ?> rst = null;
        try {
            // Any Throwable is caught here, including the declared NoClassDefFoundError, and
            // turned into a null result.
            rst = createWrapperV8Engine();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return rst;
    }

    private void injectJavaMethod(MiniApp miniApp) {
        // The console bridge is registered only for the NONE, WrapperV8 and J2V8 engine types. The
        // Java API info below is registered for every engine type.
        if(miniApp.getJSEngineType() == JSEngineType.NONE || miniApp.getJSEngineType() == JSEngineType.WrapperV8|| miniApp.getJSEngineType() == JSEngineType.J2V8){
            registerJavaMethod(jsEngine.getJSBridgeService().getConsoleInfo());
        }
        registerJavaMethod(jsEngine.getJavaApiInfo(miniApp));
    }

    /**
     * Runs three steps in turn: bridge, framework service.js, then debug scripts. Only the
     * service.js result reaches finish. A bridge failure is tracked and logged but does not change
     * the boolean.
     */
    private void loadJs(IGZLResultCallback<Boolean> finish, String pageId) {
        loadJSBridgeV8(pageId);
        boolean result = loadFrameworkServiceJs();
        loadDebugJS();
        // The finish callback is posted to the UI thread, not run on the worker.
        jsWorker.executeUiThread(() -> {
            if(finish != null){
                finish.callback(result);// 启动完成回调
            }
        });
    }

    private void loadJSBridgeV8(String pageId){
        GZLLog.d(TAG,"loadJSBridgeV8...");
        // Theme placeholders are filled in two stages. ${onIde} is replaced here, right away.
        // ${referrer} is replaced inside the provider lambda, when the script is actually built.
        Map<String, Object> themeMap = mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getChannelId());
        String theme = GZLJSCache.getGZLConstantCommonWithMiniAppConfigTheme(miniApp.getMiniAppId(),themeMap);
        theme = theme.replace("${onIde}","false");
        String finalTheme = theme;
        GZLLog.i("LOAD=IDE","GZLServiceEnviroment - loadJSBridgeV8");
        executeVoidScript(() -> {
            // The script is the cached bridge for pageId, a newline, then the theme text with
            // ${referrer} set to the previous page from this mini app's stack (keyed by app id and
            // extra id).
            return GZLJSCache.getJsBridgeV8(pageId) +
                    "\n" +finalTheme.replace("${referrer}", MiniAppStackUtil.instance(miniApp.getMiniAppId(),miniApp.getExtraId()).getPreviousPage());
        }, "mini_app_js/jsBridgeService.js", new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                GZLLog.i("launch step","loadJSBridgeV8 success");
            }

            @Override
            public void onFail(String data) {
                // Failures are only reported to tracking and the log. The launch still goes on to
                // load service.js.
                String msg ="loadJSBridgeV8 error:"+data;
                TrackUtil.eventLoadJSLoadJSBridgeV8Erorr(miniApp,msg);
                GZLLog.i("launch step",msg);
            }
        });
    }

    private boolean loadFrameworkServiceJs() {
        GZLLog.i("launch step", "start loadFrameworkServiceJs");
        // service.js is read from the local framework directory of this mini app's framework info.
        // The provider lambda returns the script content through GZLFrameworkManager.getServiceJs
        // for the same framework info.
        String path = GZLFrameworkManager.getLocalFrameworkDirPath(miniApp.getFrameworkInfo()) + File.separator + "service.js";
        // The timing key includes the engine type, so endTimeCost in onSuccess must build exactly
        // the same string.
        TimeConstUtil.startTimeCost("loadFrameworkServiceJs "+jsEngine.getEngineType());
        // The boolean from executeJSPath is returned directly and becomes the launch result passed
        // to loadJs's finish callback.
        return(jsEngine.executeJSPath(path,()->GZLFrameworkManager.getServiceJs(miniApp.getFrameworkInfo()),new IExecuteCallBack() {
            @Override
            public void onSuccess() {
                GZLLog.i("launch step", "loadFrameworkServiceJs success");
                TimeConstUtil.endTimeCost("loadFrameworkServiceJs "+jsEngine.getEngineType());

            }

            @Override
            public void onError(String msg) {
                String errMsg = "load service.js error:" + msg;
                GZLLog.e("launch step", errMsg);
                // Only failures are sent to tracking. Success only logs and closes the timer.
                TrackUtil.eventLoadServiceJsFail(errMsg);
            }
        }));
    }

    // 执行调试JS
    @Override
    public void executeDebugScript(GZLDebugUtil.DebugJsInfo debugJsInfo) {
        // Returns early on null so nothing is queued on the worker. Inside the task, the script
        // runs only if the engine is running and jsContent is not empty.
        if(debugJsInfo == null){
            return;
        }
        jsWorker.execute(()->{
            String jsContent = debugJsInfo != null? debugJsInfo.jsContent : null;
            if (isRunning() && !TextUtils.isEmpty(jsContent)) {
                try {
                    // Errors are logged with debugJsInfo.fileName and swallowed. There is no
                    // callback to report to.
                    jsEngine.executeVoidScript(jsContent, "debug_plugin_js");
                } catch (Exception e) {
                    GZLLog.e("launch step", "v8 debug JS inject fail: " + debugJsInfo.fileName + ", " + e.toString());
                    e.printStackTrace();
                }
            }else{
                GZLLog.e(TAG, "v8 debug JS inject fail, V8 not running or script null: " + debugJsInfo.fileName);
            }
        });

    }

    @Override
    protected void injectMiniAppInfo(MiniAppInfo info) {
        // Logs the mini program id, then queues the generated miniAppInfo.js with no callback, so
        // failures only appear in the log.
        GZLLog.d(TAG,"GZLServiceEnv info.getMiniProgramId(): "+info.getMiniProgramId());
        executeVoidScript(GZLJSCache.getGzlConstantMiniAppInfo(info), "miniAppInfo.js",null);
    }

    @Override
    public void injectThemeInfo() {
        GZLLog.d(TAG,"GZLServiceEnv injectThemeInfo");
        // The same merged theme map used for the bridge is turned into a script by
        // themeAppendMergeConfigMapString and queued as themeInfo.js.
        String themeMapString = GZLJSCache.themeAppendMergeConfigMapString(mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getChannelId()));
        executeVoidScript(themeMapString, "themeInfo.js",null);
    }

    @Override
    public void injectPluginConstant(IGZLResultCallback2<Object> callback) {
        try {
            // When the plugin context exists but has no Android context yet, the application is
            // set as its origin before the language data is read.
            if(miniApp.getPluginUniContext() != null && miniApp.getPluginUniContext().getContext() == null){
                miniApp.getPluginUniContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            // The main app's language data is required. If it is empty, the callback gets onFail
            // and nothing is injected.
            String initialProperties = GZLMiniAppI18n.getMiniAppLangData(miniApp);
            if(TextUtils.isEmpty(initialProperties)){
                GZLLog.e(TAG,"--getPluginConstants result is null--");
                if(callback != null){
                    callback.onFail("getPluginConstants result is null");
                }
                return;
            }

            StringBuilder builder = new StringBuilder();
            // The preamble makes sure window exists (falling back to globalThis in engines without
            // one), then creates gzlConstant and initialProperties if they are missing.
            builder.append("if(typeof window == 'undefined'){\n");
            builder.append("    window = globalThis;\n");
            builder.append("}\n");
            builder.append("if(window.gzlConstant == undefined) {\n");
            builder.append("    window.gzlConstant = {};\n");
            builder.append("}\n");
            builder.append("if(window.gzlConstant.initialProperties == undefined){\n");
            builder.append("    window.gzlConstant.initialProperties = {};\n");
            builder.append("}\n");
            // The empty object created above is replaced right away by the language data, which is
            // inserted as raw script text and must therefore be a valid JavaScript expression.
            builder.append("window.gzlConstant.initialProperties = ").append(initialProperties).append(";\n");
            GZLLog.i(TAG, "inject constant initialProperties \n"+initialProperties);
            if(miniApp.getMiniFunctionAppMap() != null){
                // Each function app gets its own slot keyed by its app id. For app id "abc" this
                // emits window.gzlConstant.initialProperties.abc = {}; followed by ...abc.i18n =
                // <its langData>; — so the id must be a valid JavaScript identifier.
                for(Map.Entry<String,MiniFunctionApp> entry : miniApp.getMiniFunctionAppMap().entrySet()){
                    builder.append(String.format("window.gzlConstant.initialProperties.%s = {};",entry.getValue().getAppId()));
                    builder.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ",entry.getValue().getAppId())).append("\n");
                    builder.append(entry.getValue().getLangData()).append("\n;\n");
                    GZLLog.i(TAG, "inject functional: \n"+entry.getValue().getLangData());
                }
            }
            // The script is only queued here, yet onSuccess is called right after with
            // initialProperties. Success therefore means the script was built, not that it ran.
            executeVoidScript(builder.toString(), "constant.js",null);
            if(callback != null){
                callback.onSuccess(initialProperties);
            }
        }catch (Exception e){
            // Exceptions thrown while building the script are reported through callback.onFail
            // with the exception text.
            e.printStackTrace();
            if(callback != null){
                callback.onFail(e.toString());
            }
        }
    }

    /**
     * Thin pass-through to the engine, called only from injectJavaMethod.
     */
    private void registerJavaMethod(RegisterJavaInfo registerJavaInfo){
        jsEngine.registerJavaMethod(registerJavaInfo);

    }

    /**
     * Every queued script and callback path checks this flag so that nothing touches a destroyed
     * runtime.
     */
    private boolean isRunning() {
        return jsEngine.isEngineRunning();
    }

    @Override
    public void createJSRuntime(MiniApp miniApp,IGZLResultCallback<Boolean> callback) {
        // miniApp is stored on the calling thread before any worker task runs, so the later worker
        // steps and the inject methods can read it.
        this.miniApp = miniApp;
        // The bridge is built for the product page id only for tab mini apps. Otherwise pageId is
        // an empty string.
        String pageId = miniApp.isAppTabMiniApp() ? miniApp.productPageId() : "";
        jsWorker.execute(() -> {
            // These steps must run in this order: the runtime must exist before Java methods are
            // bound, and the bindings must exist before the bridge and service.js run.
            jsEngine.createJSRuntime();
            injectJavaMethod(miniApp);
            loadJs(callback, pageId);
        });
    }

    @Override
    public void destroyJSRuntime() {
        // Teardown runs as a worker task: destroy the engine, drop the pending-task map, then
        // release the worker itself. Any exception is printed and swallowed.
        jsWorker.execute(() -> {
            try {
                jsEngine.destroyJSRuntime();
                mapTasks.clear();
                jsWorker.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public T runtime() {
        // Returns the engine's raw runtime object, typed T.
        return jsEngine.runtime();
    }

    @Override
    public void executeVoidScript(String script, String filename,IGZLResultCallback2<String> callBack) {
        // The script runs only when the engine is running and the script is not empty. onSuccess
        // gets null. Exceptions and skipped runs both become onFail with a text message.
        jsWorker.execute(() -> {
            if (isRunning() && !TextUtils.isEmpty(script)) {
                try {
                    jsEngine.executeVoidScript(script, filename);
                    if(callBack != null){
                        callBack.onSuccess(null);
                    }
                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScript error:fileName=" + filename + ", msg:" + e);
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "void script content is null or V8 not running.");
                if(callBack != null){
                    callBack.onFail("script content is null or V8 not running.");
                }
            }
        });

    }

    @Override
    public void executeVoidScript(IJSProvider jsProvider, String filename, IGZLResultCallback2<String> callBack) {
        jsWorker.execute(() -> {
            // The provider is called on the worker when the task runs, so the script reflects
            // state at run time, not at the time of the call.
            String script = jsProvider.providerJS();
            if (isRunning() && !TextUtils.isEmpty(script)) {
                try {
                    jsEngine.executeVoidScript(script, filename);
                    if(callBack != null){
                        callBack.onSuccess(null);
                    }
                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScript jsProvider error:fileName=" + filename + ", msg:" + e);
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "jsProvider void script content is null or V8 not running.");
                if(callBack != null){
                    callBack.onFail("jsProvider script content is null or V8 not running.");
                }
            }
        });
    }

    @Override
    public void executeJSPath(String localJSPath,  IJSProvider js, IGZLResultCallback2<String> callBack) {
        // callBack is called on every path without a null check, so callers must pass one. On
        // success it receives the string "success".
        jsWorker.execute(() -> {
            if(isRunning() ){
                // Unlike loadFrameworkServiceJs, the boolean returned by the engine is ignored
                // here. The outcome reaches the caller only through the IExecuteCallBack methods.
                jsEngine.executeJSPath(localJSPath,js, new IExecuteCallBack() {
                    @Override
                    public void onSuccess() {
                         callBack.onSuccess("success");
                    }

                    @Override
                    public void onError(String msg) {
                        callBack.onFail(msg);
                    }
                });
            }else{
                callBack.onFail("isRunning == false");
            }

        });

    }

    @Override
    public void executeVoidScriptByPath(String path, String filename ,IGZLResultCallback2<String> callBack) {
        // The file is read on the worker. An empty path, a stopped engine or an empty file leads
        // to onFail, and a thrown exception leads to onFail with its text.
        jsWorker.execute(() -> {
            if (isRunning() && !TextUtils.isEmpty(path)) {
                try {
                    String script = GZLFileUtils.getJsByPath(path);
                    if(!TextUtils.isEmpty(script)){
                        jsEngine.executeVoidScript(script, filename);
                        if(callBack != null){
                            callBack.onSuccess(null);
                        }
                    }else if(callBack != null){
                        callBack.onFail("script content is null.");
                    }

                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScriptByPath error:fileName=" + filename + ", msg:" + e);
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "void script path is null or V8 not running.");
                if(callBack != null){
                    callBack.onFail("script path is null or V8 not running.");
                }
            }
        });
    }

    @Override
    public void apiResultCallback(V callback, String method, String data) {
        // A null callback object is logged and dropped here, before anything is queued.
        if(callback == null){ // other engine can ignore call it.
            GZLLog.e(TAG, "callback is null, in apiResultCallback.");
            return;
        }
        // The result is delivered to the engine on the worker with no isRunning() check.
        jsWorker.execute(new JSWorkerTask() {
            @Override
            public void run() {
                jsEngine.apiResultCallback(callback,method,data);
            }
        });

    }

	// native 事件给JS
    @Override
    public void apiEventResultCallback(String eventName, String data, String fromServiceId) {
        GZLLog.i(TAG,"GZLV8Environment..apiEventResultCallback..eventName="+eventName+",data="+data+",taskId="+fromServiceId);
        jsWorker.execute(() -> {
            // The event is dropped without a log when the engine is stopped or has no bridge
            // service. A null bridge API object also drops it.
            if(!isRunning()||jsEngine.getJSBridgeService() == null){
                return;
            }
            BaseGZLJSBridgeJavaApiImpl jsBridgeJavaApi = jsEngine.getJSBridgeJavaApiImp();
            if(jsBridgeJavaApi!=null){
                jsBridgeJavaApi.callbackApiEvent(jsEngine.runtime(), eventName, data, fromServiceId);
            }
        });
    }

	// event from native -> JS
     @Override
    protected void miniAppEventResultCallback(String eventName, String serviceIid, Map<String, ?> eventParams) {
        // Events that the base class intercepts return before anything is queued.
        if(isInterceptEventResultCallback(eventName,serviceIid,eventParams)){
            return;
        }
        jsWorker.execute(() -> {
            if(!isRunning()||jsEngine.getJSBridgeService() == null){
                return;
            }
            BaseGZLJSBridgeJavaApiImpl jsBridgeJavaApi = jsEngine.getJSBridgeJavaApiImp();
            if(jsBridgeJavaApi!=null){
                // The payload map has three keys: eventName, eventType (filled from serviceIid)
                // and eventParams. A null eventParams is sent as an empty string, not null.
                Map<String, Object> map =  new HashMap<>();
                map.put("eventName",eventName);
                map.put("eventType",serviceIid);
                map.put("eventParams",eventParams==null?"":eventParams);
                jsBridgeJavaApi.callbackMiniAppEvent(jsEngine.runtime(),map);
            }
        });
    }

    @Override
    public void serviceInvoke(String serviceName, String data, V callback) {
        // Keeps ids within 1..MAX_VALUE-1. When the index is MAX_VALUE-1 it is reset to 0, and the
        // increment below makes it 1, so it never overflows.
        if (iInvokeIndex + 1 == Integer.MAX_VALUE) {
            iInvokeIndex = 0;
        }
        iInvokeIndex++;
        // The same id goes to the engine and to the view handler, and the view layer returns it
        // later through viewHandlerCallback. The counter is not synchronized, and this call runs
        // on the calling thread.
        jsEngine.serviceInvoke(serviceName,data,callback,iInvokeIndex);
        miniApp.viewHandler(serviceName, iInvokeIndex, data);
    }

    @Override
    public void nativeInvokeHandler(String data, int serviceId, String serviceName) {

    }

    /**
     * 视图层处理后，回调到service层
     * @param serviceId 与serviceInvoke 中serviceId一致
     * @param data callbackInfo json数据
     */
    @Override
    public void viewHandlerCallback(int serviceId, String data) {
       // jsWorker is handed to the engine instead of queuing a task here. The serviceId must match
       // the one issued by serviceInvoke.
       jsEngine.viewHandlerCallback(jsWorker,serviceId,data);
    }

	// 视图层请求改变数据
    @Override
    public void serviceHandler(String eventName, int id, String data) {
        // The bridge check and the interception check run on the calling thread. Either one drops
        // the request and logs it.
        if(jsEngine.getJSBridgeService() == null || isInterceptServiceHandler(eventName, id, data)){
            GZLLog.e("launch step", "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService--- is null or waiting-"+jsEngine.getJSBridgeService());
            return;
        }
        jsWorker.execute(() -> {
            jsEngine.serviceHandler(eventName,id,data);
        });
    }

    @Override
    public void postTaskDelay(String taskId, int delay, boolean loop, IGZLResultCallback<String> callback) {
        // When the task runs, it does nothing if the engine has stopped. Otherwise it gives taskId
        // to the callback and, if loop is set, posts itself again.
        JSWorkerTask jsWorkerTask = new JSWorkerTask() {
            @Override
            public void run() {
                if(!isRunning()){
                    return;
                }
                if (callback != null) {
                    callback.callback(taskId);
                }
                if (loop) {  //如果是循环直接post同一个task，方便取消
                    // A repeating task posts itself again only while its id is still in mapTasks.
                    // If cancelTask removed the entry during the callback, the repetition stops.
                    if(mapTasks.get(taskId)!=null){
                        postTaskDelay(taskId,delay,true,callback);
                    }
                }
            }
        };
        // The entry is keyed by task id, so posting the same id again overwrites the old entry. A
        // task posted without loop keeps its entry until cancelTask removes it.
        mapTasks.put(taskId, jsWorkerTask);
        jsWorker.executeDelay(jsWorkerTask, delay);
    }

    @Override
    public void cancelTask(String taskId) {
        // Nothing is cancelled when the engine is not running. After destroyJSRuntime the map has
        // already been cleared.
        if(!isRunning()){
            return;
        }
        if (mapTasks.containsKey(taskId)) {
            JSWorkerTask jsWorkerTask = mapTasks.get(taskId);
            jsWorker.cancel(jsWorkerTask);
            mapTasks.remove(taskId);
        }
    }

    @Override
    public JSEngineType getJSEngineType() {
        return jsEngine.getEngineType();
    }


    @Override
    public void appChannelMessageCallback(String message) {
        // Channel messages are dropped without a log when the engine is stopped or when the bridge
        // service or bridge API object is missing.
        jsWorker.execute(() -> {
            if(!isRunning()||jsEngine.getJSBridgeService() == null){
                return;
            }
            BaseGZLJSBridgeJavaApiImpl jsBridgeJavaApi = jsEngine.getJSBridgeJavaApiImp();
            if(jsBridgeJavaApi!=null){
                jsBridgeJavaApi.callbackAppChannelMessage(jsEngine.runtime(),message);
            }
        });

    }

    @Override
    public void evalExtraScript(String extraScript, IGZLResultCallback2<Boolean> callback) {
        List<String> scriptPathList = JSON.parseArray(extraScript, String.class);
        String cachePath = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), null).getPath();
        StringBuilder combineScript = new StringBuilder();
        for(String scriptPath : scriptPathList){
            if(!TextUtils.isEmpty(scriptPath) && scriptPath.startsWith("https://")){
                try {
                    // The file name comes from the URL's hashCode, so the same URL always maps to
                    // the same file name in the cache directory.
                    String scriptFileName = scriptPath.hashCode() + ".js";
                    // The download and file read run on the calling thread, before anything is
                    // queued. A failure on any URL aborts the whole batch with onFail(false).
                    String scriptPathOnLocal = DownloadUtil.get().downloadByJob(scriptPath, cachePath, scriptFileName);
                    String scriptContent = ThingFileIOUtils.readFile2String(scriptPathOnLocal);
                    combineScript.append(scriptContent).append("\n");
                } catch (Exception e) {
                    e.printStackTrace();
                    GZLLog.e(TAG, "evalExtraScript load remote script error: " + e);
                    if(callback != null){
                        callback.onFail(false);
                    }
                    return;
                }
            }else{
                combineScript.append(scriptPath).append("\n");
            }
        }
        // All entries, joined with newlines, run as one extraScript.js call. Success gives
        // onSuccess(true), and every failure path gives onFail(false).
        jsWorker.execute(() -> {
            if (isRunning() && !TextUtils.isEmpty(combineScript.toString())) {
                try {
                    jsEngine.executeVoidScript(combineScript.toString(), "extraScript.js");
                    if(callback != null){
                        callback.onSuccess(true);
                    }
                } catch (Exception e) {
                    GZLLog.e("launch step", "evalExtraScript error:fileName=extraScript.js, msg:" + e);
                    e.printStackTrace();
                    if(callback != null){
                        callback.onFail(false);
                    }
                }
            } else {
                GZLLog.e(TAG, "extraScript content is null or V8 not running.");
                if(callback != null){
                    callback.onFail(false);
                }
            }
        });
    }
}
