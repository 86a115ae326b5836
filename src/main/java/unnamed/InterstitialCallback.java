package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dorlavia.android.util.ads.InterstitialManager;
import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.gps.AdPlacement;

/**
 * Reloads the interstitial after dismissal and logs impressions and clicks under this placement
 * and the network of the mediation adapter that served it.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialManager adManager;
    public final AdPlacement placement;
    public final String adapterClassName;
    public final AdCloseCallback listener;

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        // A failure to show is reported through the same path as a load failure, with this
        // placement and adapter.
        InterstitialManager.reportLoadFailure(
                this.adManager,
                this.placement,
                this.adapterClassName,
                adError);
    }

    /**
     * Nothing happens on show. Logging waits for the impression callback.
     */
    @Override
    public final void onAdShowedFullScreenContent() {

    }

    @Override
    public final void onAdImpression() {
        Mediation.report(
                Mediation.FORMAT.INTERSTITIAL,
                Mediation.ACTION.SHOW,
                Mediation.getSource(this.adapterClassName),
                this.placement.toString().toLowerCase());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Leaving the app does not need a new ad to be loaded.
        if (this.placement != AdPlacement.APP_BACK) {
            // The next ad is requested before the close listener runs.
            this.adManager.loadAd();
        }
        // The close listener is optional and may be null.
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override public final void onAdClicked() {
        Mediation.report(
                Mediation.FORMAT.INTERSTITIAL,
                Mediation.ACTION.CLICK,
                Mediation.getSource(this.adapterClassName),
                this.placement.toString().toLowerCase());
    }

    public InterstitialCallback(
            final InterstitialManager interstitialManager,
            final AdPlacement adPlacement,
            final String adapterClassName,
            final AdCloseCallback adCloseCallback) {
        this.adManager = interstitialManager;
        this.placement = adPlacement;
        this.adapterClassName = adapterClassName;
        this.listener = adCloseCallback;
    }
}
