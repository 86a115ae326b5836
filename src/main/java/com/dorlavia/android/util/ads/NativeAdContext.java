/*
 * Holds the state one native ad shares between its loader and its preference view: the hosting
 * activity, the mediation source that filled it, and the ad view built for it.
 */
package com.dorlavia.android.util.ads;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdContext {

    public final Activity activity;
    public Mediation.SOURCE mediationSource;
    public NativeAdView nativeAdView;

     public NativeAdContext(final Activity activity){
        this.activity = activity;
    }
}
