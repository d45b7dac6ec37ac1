// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a mini app's
// published description.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class MiniAppInfo {
    private final String miniProgramId;
    private final String groupId;
    private final int miniAppType;
    private final int devType;

    public MiniAppInfo(String miniProgramId, String groupId, int miniAppType, int devType) {
        this.miniProgramId = miniProgramId;
        this.groupId = groupId;
        this.miniAppType = miniAppType;
        this.devType = devType;
    }

    public String getMiniProgramId() { return miniProgramId; }

    public String getGroupId() { return groupId; }

    public int getMiniAppType() { return miniAppType; }

    public int getDevType() { return devType; }
}
