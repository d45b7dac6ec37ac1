// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a result callback.
package com.zenlanex.smart.gzlminiapp.core.api.callback;

public interface IGZLResultCallback<T> {
    void callback(T result);
}
