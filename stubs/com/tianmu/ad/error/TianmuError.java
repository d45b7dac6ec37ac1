// Stand-in for the Tianmu ad SDK (com.tianmu): an ad request's error.
package com.tianmu.ad.error;

public class TianmuError {
    /** The code the stand-in answers every load with: no ad to fill the slot. */
    public static final int NO_AD = -2001;
    private final int code;
    private final String error;

    public TianmuError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "TianmuError{code=" + code + ", error='" + error + "'}";
    }
}
