/*
 * Runs mini-app launch checks as a linked chain. checkEntrance calls the subclass's onCheck. On
 * TO_NEXT it recurses synchronously into the next check; any other action ends the walk and is
 * returned. A check that finishes asynchronously returns a non-TO_NEXT action and later resumes
 * the chain through toNextCheck. One CheckBuilder, built from either a MiniApp or a widget
 * delegate, carries the launch parameters through every check. Each check reports its name to the
 * step listener on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public abstract class BaseEntranceCheck {

    /**
     * Only stored here; within this class it is read and written solely through its getter and
     * setter.
     */
    private boolean isLoadingClosed = false;

    public boolean isLoadingClosed() {
        return isLoadingClosed;
    }

    public void setLoadingClosed(boolean loadingClosed) {
        isLoadingClosed = loadingClosed;
    }

    private BaseEntranceCheck nextCheck;

    public BaseEntranceCheck getNextCheck() {
        return nextCheck;
    }

    /**
     * Returns the argument rather than this, so a.setNextCheck(b).setNextCheck(c) builds the chain
     * a→b→c.
     */
    public BaseEntranceCheck setNextCheck(BaseEntranceCheck nextCheck) {
        this.nextCheck = nextCheck;
        return nextCheck;
    }

    public CheckAction checkEntrance(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> endCallback) {
        // Posted to the main thread, so the step notification may run after onCheck has already
        // started or finished.
        ThreadPoolManager.runOnMainThread(() -> {
            IStepInfo iStepInfoList = GZLEntranceCheckInstant.INSTANCE.getIStepInfoList();
            if (null != iStepInfoList) {
                iStepInfoList.onStepChanged(getCheckInfo());
            }
        });
        GZLLog.i("launch step", "start check " + this.getClass().getSimpleName());
        // When the last check returns TO_NEXT, TO_NEXT is returned to the caller, and endCallback
        // is not called here.
        CheckAction checkAction = onCheck(builder, endCallback);
        if (checkAction == CheckAction.TO_NEXT) {
            BaseEntranceCheck nextCheck = getNextCheck();
            if (nextCheck != null) {
                // The action returned is that of the deepest check reached, e.g. WAITING from a
                // check that went asynchronous.
                checkAction = nextCheck.checkEntrance(builder, endCallback);
            }
        }
        return checkAction;
    }

    /**
     * Used by checks that went asynchronous to resume the chain; the next check's action is
     * discarded because nobody waits on it.
     */
    public void toNextCheck(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> endCallback) {
        BaseEntranceCheck nextCheck = getNextCheck();
        if (nextCheck != null) {
            nextCheck.checkEntrance(builder, endCallback);
        } else if (endCallback != null) {
            // no further check in the chain: report a launch failure
            endCallback.callback(new GZLCheckResult<>(false, String.valueOf(10014), null));
        }
    }

    public abstract CheckAction onCheck(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> endCallback);

    /**
     * Walks the whole chain from this check onward; a subclass that overrides this method must
     * call super to keep the walk going.
     */
    public void release() {
        if (nextCheck != null) {
            nextCheck.release();
        }
    }

    /**
     * Defaults to the fully qualified class name, which is what the step listener receives.
     */
    public String getCheckInfo() {
        return this.getClass().getName();
    }

    /**
     * The constructors are private, so builders come only from newBuilder, with either miniApp or
     * miniWidget set. The getters below prefer miniApp and fall back to miniWidget.
     */
    public static class CheckBuilder {
        public MiniApp miniApp;
        public MiniWidgetDelegate miniWidget;
        public MiniAppInfo previewMiniAppInfo;
        public String productId;
        public String experienceCode;
        public long timestamp;
        public String specificMiniAppVersion;
        public boolean isWidgetDebug = false;

        public boolean isWidgetDebug() {
            return isWidgetDebug;
        }

        public void setWidgetDebug(boolean widgetDebug) {
            isWidgetDebug = widgetDebug;
        }

        private CheckBuilder(MiniApp miniApp) {
            this.miniApp = miniApp;
        }

        private CheckBuilder(MiniWidgetDelegate miniWidget) {
            this.miniWidget = miniWidget;
        }

        public static CheckBuilder newBuilder(MiniApp miniApp) {
            return new CheckBuilder(miniApp);
        }

        public static CheckBuilder newBuilder(MiniWidgetDelegate miniWidgetDelegate) {
            return new CheckBuilder(miniWidgetDelegate);
        }

        public CheckBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public CheckBuilder setTimestamp(long timestamp) {
            // When debug is open the timestamp is forced to 0 and the given value is ignored.
            this.timestamp = GZLWrapper.INSTANCE.isDebugOpen() ? 0 : timestamp;
            return this;
        }

        public CheckBuilder setExperienceCode(String experienceCode) {
            this.experienceCode = experienceCode;
            return this;
        }

        public CheckBuilder setPreviewMiniAppInfo(MiniAppInfo previewMiniAppInfo) {
            this.previewMiniAppInfo = previewMiniAppInfo;
            return this;
        }

        public CheckBuilder setSpecificMiniAppVersion(String specificMiniAppVersion) {
            this.specificMiniAppVersion = specificMiniAppVersion;
            return this;
        }

        /**
         * Returns "" when neither a MiniApp nor a widget is set.
         */
        public String getMiniAppId() {
            if (null != miniApp) {
                return miniApp.getMiniAppId();
            } else if (null != miniWidget) {
                return miniWidget.getMiniAppId();
            } else {
                return "";
            }
        }

        public String getChannelId() {
            if (null != miniApp) {
                return miniApp.getChannelId();
            } else if (null != miniWidget) {
                return miniWidget.getChannelId();
            } else {
                return "";
            }
        }

        public long getGroupId() {
            if (null != miniApp) {
                return miniApp.getGroupId();
            } else if (null != miniWidget) {
                return miniWidget.getGroupId();
            } else {
                // A builder with neither source reports group 0.
                return 0L;
            }
        }

        private String extraId;

        /**
         * A MiniApp's own extra id takes precedence, so setExtraId matters only for widget
         * builders.
         */
        public String getExtraId() {
            if (null != miniApp) {
                return miniApp.getExtraId();
            } else {
                return extraId;
            }
        }

        public void setExtraId(String extraId) {
            this.extraId = extraId;
        }

        public String functionalUrl;

        public String getFunctionalUrl() {
            return functionalUrl;
        }

        public void setFunctionalUrl(String functionalUrl) {
            this.functionalUrl = functionalUrl;
        }

        /**
         * For a MiniApp with no framework info, the newest info from GZLFrameworkManager is
         * fetched and stored on the MiniApp. A widget uses its own info without that fallback.
         * Returns "" when no info is found.
         */
        public String getJsSdkVersion() {
            MiniAppFrameworkInfo tMiniAppFrameworkInfo;
            if (null != miniApp) {
                tMiniAppFrameworkInfo = miniApp.getFrameworkInfo();
                if (null == tMiniAppFrameworkInfo) {
                    tMiniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    if (null != tMiniAppFrameworkInfo) {
                        miniApp.setFrameworkInfo(tMiniAppFrameworkInfo);
                    }
                }
            } else if (null != miniWidget) {
                tMiniAppFrameworkInfo = miniWidget.getFrameworkInfo();
            } else {
                tMiniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            }
            return null != tMiniAppFrameworkInfo ? tMiniAppFrameworkInfo.getJssdkVersion() : "";
        }
    }
}
