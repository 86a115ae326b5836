/*
 * Loads a mediated interstitial and shows the in-house InfosApps interstitial, reporting each
 * outcome to Mediation. shouldShow decides per placement from cached InfosApps flags, and loadAd
 * requests an ad at most once at a time using the static currentActivity. show launches
 * InfosAppsActivity when there are apps to promote and wires a listener that reports clicks, opens
 * and failures and reloads on close. The constructor must run before loadAd because it sets
 * currentActivity.
 */
package com.dorlavia.android.util.ads;

import unnamed.DebugHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.ads.infosapps.InfosAppsAdapter;
import com.dorlavia.android.util.gps.AdPlacement;
import com.dorlavia.android.util.infosapps.InfosDef;

import java.util.Map;

import unnamed.AdCloseCallback;
import unnamed.InfoMessager;
import unnamed.InfosAppsCache;

public final class InterstitialManager {
    public final Application application;
    public final boolean enabled;
    public boolean loaded;
    public boolean loading;

    public InterstitialAd interstitialAd;

    /**
     * Static, so shared by every instance; the constructor overwrites currentActivity each time.
     */
    public static Activity mainActivity;
    public static Activity currentActivity;

    /**
     * Switches on the placement's ordinal, so reordering AdPlacement changes the result: ordinal 0
     * also returns true when InfoMessager.shouldShowMessage does, 1 and 2 follow their own flags,
     * and any other placement returns false.
     */
    public static boolean shouldShow(ContextWrapper context, AdPlacement placement) {
        switch (placement.ordinal()) {
            case 0:
                return InfosAppsCache.getBooleanInfo(InfosDef.INTERSTITIAL_WHEN_START) || InfoMessager.shouldShowMessage(context);
            case 1:
                return InfosAppsCache.getBooleanInfo(InfosDef.INTERSTITIAL_WHEN_BACK);
            case 2:
                return InfosAppsCache.getBooleanInfo(InfosDef.INTERSTITIAL_WHEN_PREF_BACK);
            default:
                return false;
        }
    }

    public final synchronized void loadAd() {
        // Skips when disabled, already loaded or a request is in flight; synchronized keeps two
        // callers from both starting a request.
        if (enabled && !this.loaded && !this.loading) {
            this.loading = true;
            Mediation.log("Interstitial", "load");
            AdRequest.Builder builder = new AdRequest.Builder();


            InterstitialAd.load(currentActivity, DebugHelper.config.getString("google.ads.id.interstitial"), builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // loading is cleared on both outcomes, so a failure lets the next loadAd
                    // retry, while a success also sets loaded and stores the ad.
                    loading = false;
                    // Load failures here carry no placement, so they are reported as UNKNOWN.
                    reportLoadFailure(InterstitialManager.this, AdPlacement.UNKNOWN,
                            adError.getResponseInfo() == null ? null : adError.getResponseInfo().getMediationAdapterClassName(), adError);
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Mediation.log("Interstitial", "onAdLoaded " + interstitialAd);
                    InterstitialManager.this.interstitialAd = interstitialAd;
                    loading = false;
                    loaded = true;
                }
            });
        }

    }

    /**
     * The detail is the lower-cased placement name, " - " and the error's text.
     */
    public static void reportLoadFailure(InterstitialManager ads, AdPlacement placement, String source, AdError adError) {
        Mediation.report(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.FAIL, Mediation.getSource(source),
                placement.toString().toLowerCase() + " - " + adError);
    }

    /**
     * Uses cachedInfos when non-empty and the bundled infos otherwise; when no app qualifies, only
     * a NO_FILL failure is reported and nothing is shown.
     */
    public final void show(Activity activity, final AdPlacement placement, final AdCloseCallback closeCallback) {
        Map<String, Object> cache = InfosAppsCache.cachedInfos;
        if (cache == null || cache.isEmpty()) {
            cache = InfosAppsCache.bundledInfos;
        }

        if (InfosAppsCache.getAppsToShow(activity, cache, true, false).size() > 0) {
            // The listener is stored in a static InfosAppsAdapter field before the activity
            // launches, so each show replaces the previous one.
            InfosAppsAdapter.customEventInterstitialListener = new CustomEventInterstitialListener() {
                @Override
                public void onAdClicked() {
                    Mediation.report(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.CLICK, Mediation.getSource("InfosAppsAdapter"), placement.toString().toLowerCase());
                }

                @Override
                public void onAdClosed() {
                    // Closing reloads for every placement except APP_BACK, then runs the optional
                    // callback.
                    if (placement != AdPlacement.APP_BACK) {
                        loadAd();
                    }

                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    reportLoadFailure(InterstitialManager.this, placement, "InfosAppsAdapter", adError);
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                    Mediation.report(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.SHOW, Mediation.getSource("InfosAppsAdapter"), placement.toString().toLowerCase());
                }
            };

            Mediation.log("Interstitial (" + placement + ")", "load");
            InfosAppsActivity.launch(activity);
        } else {
            Mediation.report(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.FAIL, Mediation.getSource("InfosAppsAdapter"), "NO_FILL");
        }
    }

    public InterstitialManager(boolean enabled, Activity activity) {
        currentActivity = activity;
        this.enabled = enabled;
        this.application = activity.getApplication();
    }
}
