// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the parent and
// child mini apps one mini app opened or was opened from.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class RelationInfo {
    public String parentMiniAppId;
    public String parentExtraId;
    public String childMiniAppId;
    public String childExtraId;
}
