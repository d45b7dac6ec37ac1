// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; what a check before
// opening a mini app decides (here only: go on to the next check).
package com.zenlanex.smart.gzlminiapp.core.check;

public enum CheckAction {
    TO_NEXT
}
