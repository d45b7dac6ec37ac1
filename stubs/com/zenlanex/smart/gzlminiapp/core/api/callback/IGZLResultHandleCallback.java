// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a callback that
// handles a value and answers with a result (kept; no caller here calls it).
package com.zenlanex.smart.gzlminiapp.core.api.callback;

public interface IGZLResultHandleCallback<T, R> {
}
