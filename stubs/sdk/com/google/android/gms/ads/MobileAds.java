/* Stand-in for the Google Mobile Ads SDK, written for this build: only the members the app calls. It serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.mediation.VersionInfo;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static VersionInfo getVersion() {
        // Always 0.0.0 here; the real call gives the SDK's own version.
        return new VersionInfo(0, 0, 0);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called back at once on the caller's thread here; the real SDK calls back when
        // initialization ends.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) {
            listener.onAdInspectorClosed(new AdError(0, "No ad inspector", "stand-in"));
        }
    }
}
