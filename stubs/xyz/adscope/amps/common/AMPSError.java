// Stand-in for the AMPS ad SDK (xyz.adscope.amps): an ad request's error.
package xyz.adscope.amps.common;

public class AMPSError {
    /** The code the stand-in answers every load with: no ad to fill the space. */
    public static final String NO_AD = "NO_AD";
    private final String code;
    private final String message;

    public AMPSError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
