// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the shared parameters
// every tracking event of a mini app carries.
package com.zenlanex.smart.gzlminiapp.core.track;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

import java.util.HashMap;
import java.util.Map;

public final class TrackParamUtil {
    private static final TrackParamUtil INSTANCE = new TrackParamUtil();

    public static TrackParamUtil getInstance() { return INSTANCE; }

    public Map<String, Object> getParams(String appId) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniAppId", appId);
        return params;
    }

    public Map<String, Object> getParams(MiniApp miniApp) {
        Map<String, Object> params = getParams(miniApp == null ? null : miniApp.getMiniAppId());
        if (miniApp != null) params.put("extraId", miniApp.getExtraId());
        return params;
    }

    public Map<String, Object> getParams(MiniAppInfo info) {
        return getParams(info == null ? null : info.getMiniProgramId());
    }

    public Map<String, Object> getWidgetParams(MiniAppInfo info, MiniAppFrameworkInfo frameworkInfo) {
        Map<String, Object> params = getParams(info);
        if (frameworkInfo != null) params.put("frameworkVersion", frameworkInfo.getJssdkVersion());
        return params;
    }
}
