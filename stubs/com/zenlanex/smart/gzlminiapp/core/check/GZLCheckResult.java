// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the outcome of the
// checks run before a mini app opens: passed or not, an error code, and the value the check produced.
package com.zenlanex.smart.gzlminiapp.core.check;

public class GZLCheckResult<T> {
    public final boolean success;
    public final String errorCode;
    public final T data;

    public GZLCheckResult(boolean success, String errorCode, T data) {
        this.success = success;
        this.errorCode = errorCode;
        this.data = data;
    }
}
