/*
 * Routes mini-app API calls to the plugin API manager and returns the answers. Each sync or async
 * call gets a running number for its request and response log lines. The call then passes through
 * one shared GZLMainInterceptor, which may answer or block it, before it reaches TUNIApiManager.
 * Every result goes back through interceptResult before the caller sees it. System-info results
 * are given device level and usable window size from the current activity. registerEventChannel
 * forwards plugin bus events to the MiniApp on the main thread, and unregisterEventChannel removes
 * that channel. Async results that arrive after the MiniApp is released are dropped.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.text.TextUtils;
import android.util.Size;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class ApiChannel implements IApiChannel {
    private final MiniApp miniApp;
    private final GZLMainInterceptor interceptor;
    /**
     * Read before it is incremented, so the first call logs "api --> 0" and its reply "api <-- 0";
     * both entry points share the counter.
     */
    private int apiCount = 0;
    /**
     * Set only by registerEventChannel; while it is null or empty, unregisterEventChannel does
     * nothing.
     */
    private String eventChannelName;
    private final String TAG = "ApiChannel";

    public ApiChannel(MiniApp miniApp) {
        this.miniApp = miniApp;
        // One interceptor per channel, shared by the sync and async paths; notifyMiniApp refreshes
        // its MiniApp and info.
        interceptor = new GZLMainInterceptor(miniApp, false);
    }

    /**
     * Only the interceptor is updated: the miniApp field keeps the constructor's instance, which
     * is still used for plugin contexts, release checks and tracking.
     */
    public void notifyMiniApp(MiniApp miniApp) {
        interceptor.notifyUpdate(miniApp);
        interceptor.updateMiniAppInfo(miniApp.getMiniAppInfo());
    }

    /**
     * Enriches a system-info JSON only when the current activity is a GZLBaseActivity. It adds
     * deviceLevel and, if the web view size is known, the usable width and height converted from
     * pixels by DPUtils.px2dip. In every other case the string is returned unchanged.
     */
    private String dealGetSystemInfo(String systemInfo) {
        if (miniApp != null && miniApp.getCurrentActivity() instanceof GZLBaseActivity) {
            JSONObject jsonObject = JSONObject.parseObject(systemInfo);
            // Expects the payload to carry a "data" object; the extra fields are put into it.
            JSONObject data = jsonObject.getJSONObject("data");
            data.put("deviceLevel", DeviceUtil.getLevel(GZLMiniAppUtil.getAppContext()).getName());
            Size webViewSize = ((GZLBaseActivity) miniApp.getCurrentActivity()).getWebViewSize();
            if (webViewSize != null) {
                data.put("useableWindowWidth", DPUtils.px2dip(GZLMiniAppUtil.getAppContext(), webViewSize.getWidth()));
                data.put("useableWindowHeight", DPUtils.px2dip(GZLMiniAppUtil.getAppContext(), webViewSize.getHeight()));
            } else {
                GZLLog.e(TAG, "error dealGetSystemInfo webViewSize==null");
            }
            // The whole object is re-serialized so that the added fields reach the caller.
            return JSON.toJSONString(jsonObject);
        } else {
            GZLLog.i(TAG, "dealGetSystemInfo " + systemInfo);
            return systemInfo;
        }
    }

    /**
     * Builds the log text, e.g. "TUNIPhoneManager.getSystemInfoSync", or "M.m({...})" when params
     * are non-empty.
     */
    private String getMsg(String module, String method, String params) {
        StringBuilder msg = new StringBuilder();
        msg.append(module).append(".").append(method);
        if (!TextUtils.isEmpty(params)) {
            msg.append("(").append(params).append(")");
        }
        return msg.toString();
    }

    @Override
    public final String universalApiSync(String miniAppId, String module, String method, String params) {
        final int count = apiCount;
        apiCount++;
        GZLLog.i("api --> " + count, getMsg(module, method, params));

        // Without a plugin context no call can be made, so an INTERNAL_ERROR sync-error JSON is
        // returned. A failed getLaunchOptionsSync is also sent to tracking.
        MiniAppContext uniContext = miniApp.getPluginUniContext();
        if (uniContext == null) {
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.eventGetLaunchSyncError(miniApp, "pluginUniContext == null");
            }
            GZLLog.e("api <-- " + count, "error:" + "---pluginUniContext is null--" + "Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }

        InterceptorInfo interceptorInfo = new InterceptorInfo(uniContext, miniAppId, module, method, params);
        // The sync path passes no callback; any action other than NEXT means the interceptor
        // handled the call, and its answer comes from interceptResult.
        BaseInterceptor.DealAction interceptAction = interceptor.interceptApi(interceptorInfo, null);
        if (interceptAction != BaseInterceptor.DealAction.NEXT) {
            GZLLog.e("api <-- " + count, "error:" + "interceptorInfo " + interceptorInfo.result);
            String result = interceptor.interceptResult(interceptorInfo);
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.eventGetLaunchSyncError(miniApp, "interceptor,result=" + result);
            }
            return result;
        }

        // Module, method and params are read from interceptorInfo rather than from the arguments,
        // so whatever the interceptor left there is what gets called.
        String result = TUNIApiManager.callSync(interceptorInfo.pluginUniContext,
                interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        // The enrichment check uses the original arguments and matches only the Sync method name;
        // the async path matches "getSystemInfo".
        if ("TUNIPhoneManager".equals(module) && "getSystemInfoSync".equals(method)) {
            result = dealGetSystemInfo(result);
        }
        // The raw result must be stored before interceptResult so that the interceptor can
        // post-process it.
        interceptorInfo.result = result;

        result = interceptor.interceptResult(interceptorInfo);

        // Failure is judged from interceptorInfo.result, not from the returned string; a failed
        // call is tracked and logged, but the string is still returned.
        if (interceptorInfo.result == null) {
            TrackUtil.eventPluginApiCallFail(miniApp, module, method, "Sync call fail");
            GZLLog.e("api <-- " + count, "error:" + result);
        } else {
            GZLLog.i("api <-- " + count, "success");
        }

        return result;
    }

    /**
     * The async variant: results go to callback, tagged with callbackId, and a null callback is
     * allowed.
     */
    @Override
    public final void universalApi(String miniAppId, final String module, final String method, String params,
                                   final String callbackId, final IApiResultCallback<String> callback) {
        final int count = apiCount;
        apiCount++;
        GZLLog.i("api --> " + count, getMsg(module, method, params));
        MiniAppContext uniContext = miniApp.getPluginUniContext();
        // Without a plugin context the caller receives the plain message "fail".
        if (uniContext == null) {
            GZLLog.e("api <-- " + count, "error:" + "---TUNIContext is null---");
            failCallback("fail", callbackId, callback);
            return;
        }

        // In IDE debug mode, navigateBack params are mapped to the back-route bean class
        String realParams = params;
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId)
                && "TUNINavigatorManager".equals(module)
                && "navigateBack".equals(method)
                && params != null) {
            // A plain text replace of every occurrence of the class name inside the params string.
            realParams = params.replace("com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean",
                    "com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean");
        }

        InterceptorInfo interceptorInfo = new InterceptorInfo(uniContext, miniAppId, module, method, realParams);
        // The interceptor gets two callbacks: the first for when it answers the call itself, the
        // second to let the call continue (onNext) or to stop it (onConsumed).
        interceptor.interceptApiAsync(interceptorInfo, new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                // A result that arrives after the MiniApp is released is dropped, and the caller's
                // callback is not invoked.
                if (!miniApp.isReleased) {
                    interceptorInfo.result = result;
                    String tempResult = interceptor.interceptResult(interceptorInfo);
                    successCallback(tempResult, callbackId, callback);
                    GZLLog.i("api <-- " + count, "success");
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (!miniApp.isReleased) {
                    failCallback(errorMessage, callbackId, callback);
                    GZLLog.e("api <-- " + count, "error:" + errorMessage);
                }
            }
        }, new InterceptorCallback() {
            @Override
            public void onNext() {
                // Continues the call into TUNIApiManager; on success it enriches getSystemInfo and
                // runs interceptResult, and on failure it tracks the error.
                TUNIApiManager.call(interceptorInfo.pluginUniContext,
                        interceptorInfo.module, interceptorInfo.method, interceptorInfo.params,
                        result -> {
                            if (!miniApp.isReleased) {
                                if ("TUNIPhoneManager".equals(module) && "getSystemInfo".equals(method)) {
                                    result = dealGetSystemInfo(result);
                                }
                                interceptorInfo.result = result;
                                String tempResult = interceptor.interceptResult(interceptorInfo);
                                successCallback(tempResult, callbackId, callback);
                                GZLLog.i("api <-- " + count, "success");
                            }
                        },
                        errMsg -> {
                            if (!miniApp.isReleased) {
                                failCallback(errMsg, callbackId, callback);
                                TrackUtil.eventPluginApiCallFail(miniApp, module, method, errMsg);
                                GZLLog.e("api <-- " + count, "error:" + errMsg);
                            }
                        });
            }

            @Override
            public void onConsumed() {
                // A consumed call is only logged here; this method invokes no caller callback.
                GZLLog.e("api <-- " + count, "error:" + "--Is interceptor, not to TTT--");
            }
        });
    }

    /**
     * A null-safe wrapper, so a caller may pass no callback.
     */
    private void successCallback(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(result, callbackId);
        }
    }

    private void failCallback(String errorMessage, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(errorMessage, callbackId);
        }
    }

    @Override
    public void registerEventChannel() {
        if (miniApp == null) {
            GZLLog.e("launch step", "eventChannel miniApp==null");
            return;
        }
        // The channel name is derived from the plugin context on the calling thread, before the
        // observer is posted to the main thread.
        eventChannelName = TUNIEventBus.channelName(miniApp.getPluginUniContext());
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GZLLog.d(TAG, "eventChannelName = " + eventChannelName);
                // The observer is not tied to a lifecycle; it stays until unregisterEventChannel
                // removes the channel.
                ThingLiveBus.with(eventChannelName, TUNIEvent.class).observeForever(new Observer<TUNIEvent>() {
                    @Override
                    public void onChanged(TUNIEvent tyUniEvent) {
                        GZLLog.d(TAG, "onChanged tyUniEvent = " + JSON.toJSONString(tyUniEvent));
                        if (tyUniEvent != null) {
                            // An event without data is forwarded with an empty string as its
                            // result; null events are ignored.
                            String result = "";
                            if (tyUniEvent.data != null) {
                                result = JSON.toJSONString(tyUniEvent.data);
                            }
                            miniApp.apiEventResultCallback(tyUniEvent.eventName, result, tyUniEvent.taskId);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getPluginConstants(IGZLResultCallback2<String> callback) {
        // Passes the plugin constants straight through; when callback is null the outcome is
        // discarded.
        TUNIApiManager.getPluginConstantsWithContext(miniApp.getPluginUniContext(), data -> {
            if (callback != null) {
                callback.onSuccess(data);
            }
        }, error -> {
            if (callback != null) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void unregisterEventChannel() {
        if (!TextUtils.isEmpty(eventChannelName)) {
            ThingLiveBus.remove(eventChannelName);
        }
    }
}
