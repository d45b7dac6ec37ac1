/*
 * The launch check that turns a "uniqueCode" in the MiniApp extras into a concrete mini-program
 * id, channel, version and page path. Start and pre-process times are first recorded under the
 * code, or under the app id when there is no code. setConfigInfo later copies them to the resolved
 * mini-program id. A locally cached config lets the chain continue at once. Otherwise the config
 * is fetched, WAITING is returned, and the chain resumes through toNextCheck after a
 * platform-config refresh, or the fetch failure goes to endCallback. addMiniAppObj runs only after
 * the id is final.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class CodeConfigCheck extends BaseEntranceCheck {

    @Override
    public CheckAction onCheck(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> endCallback) {
        TrackUtil.eventClickOpenBeforeUnicode();
        // This check reads the MiniApp's extras, so it needs a builder made from a MiniApp.
        String uniqueCode = builder.miniApp.getExtraBundle().getString("uniqueCode", null);
        if (null != builder.miniApp && null != builder.miniApp.getExtraBundle() && builder.miniApp.getExtraBundle().containsKey("panelLaunchTime")) {
            long panelLaunchTime = builder.miniApp.getExtraBundle().getLong("panelLaunchTime");
            // The timing key is the code when present, otherwise the mini-app id, so times for a
            // coded launch are first stored under the code.
            String key = TextUtils.isEmpty(uniqueCode) ? builder.getMiniAppId() : uniqueCode;
            MiniAppPerformanceDataUtil.getInstance().setMiniAppPreProcessTime(key, panelLaunchTime);
        }
        String key = TextUtils.isEmpty(uniqueCode) ? builder.getMiniAppId() : uniqueCode;
        MiniAppPerformanceDataUtil.getInstance().setMiniAppStartTime(key, System.currentTimeMillis());
        GZLLog.i("launch step", "----uniqueCode is: " + uniqueCode);
        if (!TextUtils.isEmpty(uniqueCode)) {
            CodeConfigInfo tConfigInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode);
            if (null != tConfigInfo) {
                // A config resolved from a code turns IDE debug off for the resolved mini-program
                // id.
                GZLDebugUtil.INSTANCE.setIDEDebug(tConfigInfo.getMiniprogramId(), false);
                GZLLog.i("launch step", "----local code configInfo is not null----");
                setConfigInfo(builder, tConfigInfo);
                return CheckAction.TO_NEXT;
            } else {
                // The network result's data is cast to CodeConfigInfo; setConfigInfo ignores null
                // data.
                GZLCodeConfig.getConfigByCodeAsync(uniqueCode, (cResult) -> {
                    GZLLog.i("launch step", "----code form net configInfo is: " + cResult.isSuccess);
                    if (cResult.isSuccess) {
                        setConfigInfo(builder, (CodeConfigInfo) cResult.data);
                        if (cResult.data != null) {
                            // The platform-config refresh runs on the UI thread. onSuccess and
                            // onError both continue the chain, so a refresh failure does not block
                            // the launch.
                            ThreadEnv.ui().execute(() -> {
                                AbsPlatformConfigService tPlatformConfigService = new PlatformConfigServiceImpl();
                                CodeConfigInfo configInfo = (CodeConfigInfo) cResult.data;
                                tPlatformConfigService.getAndUpdatePlatformConfig(configInfo.getMiniprogramId(),
                                        configInfo.getChannelId(),
                                        true,
                                        builder.miniApp.getDevType() == 3,
                                        builder.productId,
                                        new OnPlatformConfigGetListener() {
                                            @Override
                                            public void onSuccess(boolean data) {
                                                toNextCheck(builder, endCallback);
                                            }

                                            @Override
                                            public void onError(boolean error) {
                                                toNextCheck(builder, endCallback);
                                            }
                                        });
                            });
                        } else {
                            // A successful fetch without data skips the refresh and goes straight
                            // to the next check.
                            toNextCheck(builder, endCallback);
                        }
                    } else {
                        if (endCallback != null) {
                            // The fetch result itself becomes the check result, so its failure
                            // reaches the launcher as is.
                            endCallback.callback(cResult);
                        }
                    }
                });
                // WAITING stops checkEntrance from walking further; the callbacks above resume the
                // chain.
                return CheckAction.WAITING;
            }
        } else {
            // Without a code the MiniApp is registered under the id it already has.
            this.addMiniAppObj(builder.miniApp);
            GZLDebugUtil.INSTANCE.setIDEDebug(builder.miniApp.getMiniAppId(), false);
            return CheckAction.TO_NEXT;
        }
    }

    /**
     * The order matters: timings are read back by the config's entrance code and rewritten under
     * the mini-program id before the MiniApp's id is replaced. The MiniApp is registered only
     * after its id, channel and extras are updated.
     */
    private void setConfigInfo(CheckBuilder builder, CodeConfigInfo configInfo) {
        if (null != configInfo) {
            long launchStartTime = MiniAppPerformanceDataUtil.getInstance().getMiniAppStartTime(configInfo.getEntranceCode());
            long preProcess = MiniAppPerformanceDataUtil.getInstance().getMiniAppPreProcessTime(configInfo.getEntranceCode());
            MiniAppPerformanceDataUtil.getInstance().setMiniAppStartTime(configInfo.getMiniprogramId(), launchStartTime);
            MiniAppPerformanceDataUtil.getInstance().setMiniAppPreProcessTime(configInfo.getMiniprogramId(), preProcess);
            builder.setSpecificMiniAppVersion(configInfo.getMiniprogramVersion());
            if (null != builder.miniApp) {
                builder.miniApp.setMiniAppId(configInfo.getMiniprogramId());
                builder.miniApp.setChannelId(configInfo.getChannelId());
                // An explicit "miniPagePath" in the extras wins over the config's default path.
                if (!builder.miniApp.getExtraBundle().containsKey("miniPagePath")) {
                    builder.miniApp.getExtraBundle().putString("path", configInfo.getMiniprogramPath());
                }
                builder.miniApp.getExtraBundle().putString("miniAppId", configInfo.getMiniprogramId());
                // A pre-change flag on either the mini-program id or the entrance code switches
                // the launch to the "experience" token.
                if (Boolean.TRUE.equals(GZLDebugUtil.isPreChange(configInfo.getMiniprogramId())) ||
                        Boolean.TRUE.equals(GZLDebugUtil.isPreChange(configInfo.getEntranceCode()))) {
                    GZLLog.e("TAB-PRE", "setConfigInfo isPreChange");
                    builder.miniApp.getExtraBundle().putString("miniapp_pre_token", "experience");
                    builder.setExperienceCode("experience");
                }
                this.addMiniAppObj(builder.miniApp);
            }
        }
    }

    /**
     * Notifies lifecycle listeners and tracking, then registers the MiniApp with the manager under
     * its current id and extra id; callers invoke it once the id is final.
     */
    private void addMiniAppObj(MiniApp miniApp) {
        if (null == miniApp) {
            return;
        }
        MiniAppLifeCycleListenerManager.getInstance().willOpenMiniApp(miniApp.getMiniAppId(), miniApp.getExtraBundle());
        TrackUtil.eventClickOpen(miniApp);
        StartStepTrack.INSTANCE.miniAppTouchOpen(miniApp);
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId(), miniApp);
    }
}
