// Stand-in for play-services-ads LoadAdError: the code and message of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The only failure the stand-ins report: no ad to show. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
