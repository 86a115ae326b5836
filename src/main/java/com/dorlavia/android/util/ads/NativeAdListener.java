/*
 * Reports a native ad's clicks and load failures to Mediation. Clicks use the source stored on the
 * given NativeAdContext, while failures are reported with SOURCE.UNKNOWN and the error's text.
 */
package com.dorlavia.android.util.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    public final NativeAdContext holder;

    @Override
    public final void onAdClicked() {
        Mediation.report(Mediation.FORMAT.NATIVE, Mediation.ACTION.CLICK, holder.mediationSource, null);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Mediation.report(Mediation.FORMAT.NATIVE, Mediation.ACTION.FAIL, Mediation.SOURCE.UNKNOWN, adError.toString());
    }

    public NativeAdListener(NativeAdContext holder) {
        this.holder = holder;
    }
}
