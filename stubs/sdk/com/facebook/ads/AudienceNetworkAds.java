/* Stand-in for the Facebook Audience Network SDK, written for this build: only the members the app calls. It serves no ad. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty here; the real call starts initializing the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
