// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): an ad request's error.
package cn.admobiletop.adsuyi.ad.error;

public class ADSuyiError {
    /** The code the stand-in answers every load with: no ad to fill the slot. */
    public static final int NO_AD = -1;
    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
