/*
 * Adapts a Facebook Audience Network banner to the Google mediation banner interface by listening
 * for the Facebook ad's events and passing them on. A successful load gives this object to the
 * load callback and keeps the banner callback it returns. Clicks and impressions are reported
 * through that callback only once it exists. An error is converted to a Google AdError, logged,
 * and reported as a load failure.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class FacebookBannerAd
    implements MediationBannerAd, AdListener
{

    /**
     * getView returns whatever adContainer holds, which is null until it is assigned.
     */
    public AdView adView;
    public FrameLayout adContainer;
    public MediationBannerAdCallback adCallback;
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;

    /**
     * The configuration argument is not stored.
     */
    public FacebookBannerAd( MediationBannerAdConfiguration configuration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadcallback )
    {
        loadCallback = loadcallback;
    }

    public final View getView()
    {
        return adContainer;
    }

    public final void onAdClicked( Ad ad )
    {
        if ( adCallback != null )
        {
            // A click is reported three times, in this order: as a click, as the ad opening, and
            // as leaving the application.
            adCallback.reportAdClicked();
            adCallback.onAdOpened();
            adCallback.onAdLeftApplication();
        }
    }

    public final void onAdLoaded( Ad ad )
    {
        adCallback = loadCallback.onSuccess( this );
    }

    public final void onError( Ad ad, AdError aderror )
    {
        com.google.android.gms.ads.AdError adError = FacebookMediationAdapter.getAdError( aderror );
        Log.w( FacebookMediationAdapter.TAG, adError.getMessage() );
        loadCallback.onFailure( adError );
    }

    public final void onLoggingImpression( Ad ad )
    {
        if ( adCallback != null )
        {
            adCallback.reportAdImpression();
        }
    }

}
