// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a mini app shown as
// a widget inside a host screen: its ids and framework.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class MiniWidgetDelegate {
    private final String miniAppId;
    private final String channelId;
    private final long groupId;
    private final MiniAppFrameworkInfo frameworkInfo;

    public MiniWidgetDelegate(String miniAppId, String channelId, long groupId, MiniAppFrameworkInfo frameworkInfo) {
        this.miniAppId = miniAppId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.frameworkInfo = frameworkInfo;
    }

    public String getMiniAppId() { return miniAppId; }

    public String getChannelId() { return channelId; }

    public long getGroupId() { return groupId; }

    public MiniAppFrameworkInfo getFrameworkInfo() { return frameworkInfo; }
}
