// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a mini app's
// published description.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class MiniAppInfo {
    private final String miniProgramId;
    private final int devType;

    public MiniAppInfo(String miniProgramId, int devType) {
        this.miniProgramId = miniProgramId;
        this.devType = devType;
    }

    public String getMiniProgramId() { return miniProgramId; }

    public int getDevType() { return devType; }
}
