/*
 * Shows one banner inside a BorderContainerLayout, either a mediated AdView or an in-house
 * AppsBannerLayout depending on the mediated flag. loadBanner creates the matching view, records
 * position and transparency, and starts the request. Each load result is reported to Mediation,
 * and a successful load places the banner at the top or bottom edge through updateBannerLayout. A
 * failed mediated load switches to the in-house banner when ConsentManager supports it, and
 * refreshTask re-requests in-house ads on the Handler every refreshInterval ms.
 */
package com.dorlavia.android.util.ads;

import unnamed.DimensionUtil;
import unnamed.DebugHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import unnamed.AppsBannerLayout;
import unnamed.BorderContainerLayout;
import unnamed.ConsentManager;
import unnamed.DeviceUtils;

public final class BannerController {

    public final Activity activity;
    /**
     * 5000 ms in debug builds and 20000 otherwise, set in the constructor.
     */
    public final int refreshInterval;

    public final SharedPreferences prefs;
    /**
     * Either an AdView or an AppsBannerLayout; createBannerView swaps it to match mediated.
     */
    public ViewGroup bannerView;
    public boolean transparentBackground, topPosition;
    public boolean loaded;
    public boolean mediated;
    /**
     * Set by loadBanner and needed by updateBannerLayout, which dereferences it whenever
     * bannerView is non-null.
     */
    public BorderContainerLayout container;
    public int orientation;

    public final Handler handler = new Handler();
    /**
     * Asks an AppsBannerLayout for ads only while its loading flag is set, then posts itself again
     * every time, so once posted it repeats until removed from the handler.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            if (bannerView instanceof AppsBannerLayout) {
                AppsBannerLayout layout = (AppsBannerLayout) bannerView;

                if (layout.loading) {
                    layout.loadAds(bannerListener);
                }
            }

            handler.postDelayed(refreshTask, refreshInterval);
        }
    };

    /**
     * Receives events from the in-house banner: loads report SHOW and re-run the layout, clicks
     * that leave the app report CLICK, and failures report FAIL with the error text.
     */
    public final CustomEventBannerListener bannerListener = new CustomEventBannerListener() {
        @Override
        public final void onAdClicked() {
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
        }

        // The four known codes are reported by name and any other code as its number, each followed
        // by the error's toString.
        @Override
        public final void onAdFailedToLoad(AdError adError) {
            String errorStr;
            switch (adError.getCode()) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorStr = "INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorStr = "INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorStr = "NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorStr = "NO_FILL";
                    break;
                default:
                    errorStr = String.valueOf(adError.getCode());
                    break;
            }

            Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.FAIL, Mediation.getSource("InfosAppsAdapter"), errorStr + adError.toString());
        }

        @Override
        public final void onAdLeftApplication() {
            Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.CLICK, Mediation.getSource("InfosAppsAdapter"), null);
        }

        @Override
        public final void onAdLoaded(View view) {
            Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.SHOW, Mediation.getSource("InfosAppsAdapter"), null);
            updateBannerLayout();
        }

        @Override
        public final void onAdOpened() {
        }
    };

    /**
     * Reports the mediation adapter class that served the ad, or passes null to getSource when the
     * ad or its response info is missing.
     */
    public static Mediation.SOURCE getSourceFromAd(BannerController controller, AdView ad) {
        return Mediation.getSource(ad != null && ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : null);
    }

    /**
     * Replaces bannerView only when its type doesn't match mediated, so repeated calls keep the
     * current view and its loaded ad.
     */
    public final void createBannerView() {
        // Full width; the height is 90 dp on tablets and 50 on phones.
        if (mediated && !(this.bannerView instanceof AdView)) {
            Log.i("Ads", "Create mediation BannerView");
            this.bannerView = new AdView(activity);
            ((AdView) bannerView).setAdSize(new AdSize(AdSize.FULL_WIDTH, DeviceUtils.isTablet(activity) ? 90 : 50));
            ((AdView) bannerView).setAdUnitId(DebugHelper.config.getString("google.ads.id.banner"));
        }

        if (!mediated && !(this.bannerView instanceof AppsBannerLayout)) {
            Log.i("Ads", "Create InfosApps BannerView");
            // The in-house layout gets the same 90 or 50 dp height, passed already converted to
            // pixels.
            this.bannerView = new AppsBannerLayout(activity, DimensionUtil.dpToPx(activity, DeviceUtils.isTablet(activity) ? 90 : 50));
        }

    }

    public final void refreshBannerColor() {
        Mediation.log("Banner", "refreshBannerViewColor");

        // Dark gray is used only when this banner was loaded as transparent and the
        // background.transparent preference is on; otherwise the background is cleared.
        if (transparentBackground && prefs.getBoolean("background.transparent", false)) {
            bannerView.setBackgroundColor(Color.DKGRAY);
        } else {
            bannerView.setBackground(null);
        }
    }

    public final void updateBannerLayout() {

        if (bannerView != null) {
            this.refreshBannerColor();

            LinearLayout top;

            // In both positions the margin is the banner's own height when transparent and 0
            // otherwise, e.g. 50 dp on a phone, converted to pixels.
            int marginTop;
            if (topPosition) {
                marginTop = 0;
                if (this.transparentBackground) {
                    marginTop = DimensionUtil.dpToPx(activity, DeviceUtils.isTablet(activity) ? 90 : 50);
                }

                // After filling, the chosen side's container is aligned to its edge and centered
                // horizontally.
                container.fillTop(bannerView, marginTop);
                top = container.getTopContainer();
                top.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else {
                marginTop = 0;
                if (this.transparentBackground) {
                    marginTop = DimensionUtil.dpToPx(activity, DeviceUtils.isTablet(activity) ? 90 : 50);
                }

                container.fillBottom(bannerView, marginTop);
                top = container.getBottomContainer();
                top.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    /**
     * createBannerView runs first so that a change of mediated, as in the fallback below, swaps in
     * the right view type before the cast.
     */
    public final void loadBanner(BorderContainerLayout container, final boolean top, final boolean transparent) {
        Mediation.log("Banner", "load");
        this.createBannerView();
        this.container = container;
        this.topPosition = top;
        this.transparentBackground = transparent;
        // loaded becomes true as soon as a request starts, not when an ad arrives.
        this.loaded = true;

        if (mediated) {
            AdRequest request = new AdRequest.Builder().build();
            final AdView banner = (AdView) this.bannerView;
            banner.setAdListener(new AdListener() {
                @Override
                public final void onAdClicked() {
                    Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.CLICK, getSourceFromAd(BannerController.this, banner), null);
                }

                @Override
                public final void onAdClosed() {
                    Mediation.log("Banner", "onAdClosed");
                }

                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {

                    // The adapter responses are only logged, as "null" when response info is
                    // absent.
                    String s = String.valueOf(adError.getResponseInfo() == null ? null : adError.getResponseInfo().getAdapterResponses());
                    Mediation.log("Banner", "getResponseInfo : " + s);

                    Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.FAIL, getSourceFromAd(BannerController.this, banner), adError.toString());
                    // falls back to the in-house banner
                    if (ConsentManager.INSTANCE.isSupported(activity)) {
                        // Clearing mediated before the recursive call makes it build an
                        // AppsBannerLayout and take the in-house branch, with the same container
                        // and flags.
                        mediated = false;
                        loadBanner(container, top, transparent);
                    }

                }

                @Override
                public final void onAdImpression() {
                    Mediation.log("Banner", "onAdImpression");
                }

                @Override
                public final void onAdLoaded() {
                    Mediation.report(Mediation.FORMAT.BANNER, Mediation.ACTION.SHOW, getSourceFromAd(BannerController.this, banner), null);
                    updateBannerLayout();
                }

                @Override
                public final void onAdOpened() {
                    Mediation.log("Banner", "onAdOpened");
                }

                @Override
                public final void onAdSwipeGestureClicked() {
                    Mediation.log("Banner", "onAdSwipeGestureClicked");
                }
            });

            banner.loadAd(request);
        } else {
            AppsBannerLayout banner = (AppsBannerLayout) this.bannerView;
            banner.loadAds(bannerListener);
        }

        // Transparent banners are laid out right away instead of waiting for a load callback.
        if (transparent) {
            updateBannerLayout();
        }

    }

    public BannerController(boolean mediated, Activity activity) {
        this.activity = activity;
        this.mediated = mediated;
        // Default preferences, read by refreshBannerColor.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        this.refreshInterval = DebugHelper.isDebug() ? 5000 : 20000;
        this.orientation = activity.getResources().getConfiguration().orientation;

        this.createBannerView();
    }
}
