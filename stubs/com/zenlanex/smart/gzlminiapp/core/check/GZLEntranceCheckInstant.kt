// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; holds the listener for
// the checks' steps (set by a loading screen; none here).
package com.zenlanex.smart.gzlminiapp.core.check

object GZLEntranceCheckInstant {
    var iStepInfoList: IStepInfo? = null
}
