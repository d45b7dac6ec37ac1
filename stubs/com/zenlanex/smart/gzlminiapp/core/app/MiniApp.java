// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a running mini app
// as the container's manager and tracker see it: its ids and state; no JavaScript runtime runs it.
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MiniApp {
    private final String miniAppId;
    private final String extraId;
    private final String channelId;
    private final Long groupId;
    private final int miniAppType;
    private final MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    private RelationInfo relationInfo;
    private boolean opened;
    private boolean showing;
    private boolean windowEnv;
    private Activity currentActivity;
    private final List<String> channelMessages = new ArrayList<>();

    public MiniApp(String miniAppId, String extraId, String channelId, Long groupId, int miniAppType, MiniAppInfo miniAppInfo) {
        this.miniAppId = miniAppId;
        this.extraId = extraId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.miniAppType = miniAppType;
        this.miniAppInfo = miniAppInfo;
    }

    public String getMiniAppId() { return miniAppId; }

    public String getExtraId() { return extraId; }

    public String getChannelId() { return channelId; }

    /** The device group the mini app was opened for, or null. */
    public Long getGroupId() { return groupId; }

    /** 0 for a page mini app, 1 for a widget, as the tracker reads it. */
    public int getMiniAppType() { return miniAppType; }

    public MiniAppFrameworkInfo getFrameworkInfo() { return frameworkInfo; }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) { this.frameworkInfo = frameworkInfo; }

    public MiniAppInfo getMiniAppInfo() { return miniAppInfo; }

    /** No page is rendered: there is no runtime. */
    public boolean isHasFirstPageRendered() { return false; }

    public boolean isStartedByCache() { return false; }

    public RelationInfo getRelationInfo() {
        if (relationInfo == null) relationInfo = new RelationInfo();
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) { this.relationInfo = relationInfo; }

    public void setOpened(boolean opened) { this.opened = opened; }

    public void appOnShow(Map<String, Object> data) { showing = true; }

    public void appOnHide() { showing = false; }

    public void appOnUnload() {
        showing = false;
        opened = false;
        currentActivity = null;
    }

    public void setWindowEnv(boolean windowEnv) { this.windowEnv = windowEnv; }

    public void setCurrentActivity(Activity activity) { this.currentActivity = activity; }

    public void appChannelMessageCallback(String data) { channelMessages.add(data); }
}
