// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a result callback (kept and handed on; no caller here calls it).
package com.zenlanex.smart.gzlminiapp.core.api.callback;

public interface IGZLResultCallback<T> {
}
