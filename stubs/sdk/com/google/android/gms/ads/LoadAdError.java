/* Stand-in for the Google Mobile Ads SDK, written for this build: only the members the app calls. It serves no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Null: the stand-in's loads fail before any ad server answers, as on a device offline. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** The stand-in's answer to every ad request: the ad servers can't be reached. */
    public static LoadAdError networkError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error", "stand-in");
    }
}
