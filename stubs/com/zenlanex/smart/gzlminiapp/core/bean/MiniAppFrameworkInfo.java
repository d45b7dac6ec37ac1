// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the version of the
// container's JavaScript framework a widget runs on.
package com.zenlanex.smart.gzlminiapp.core.bean;

public class MiniAppFrameworkInfo {
    public String version;
}
