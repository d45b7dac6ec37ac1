// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a listener told which
// check before opening a mini app is running.
package com.zenlanex.smart.gzlminiapp.core.check;

public interface IStepInfo {
    void onStepChanged(String checkInfo);
}
