// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the version of the
// container's JavaScript framework a mini app or widget runs on.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class MiniAppFrameworkInfo {
    private final String jssdkVersion;

    public MiniAppFrameworkInfo(String jssdkVersion) { this.jssdkVersion = jssdkVersion; }

    public String getJssdkVersion() { return jssdkVersion; }
}
