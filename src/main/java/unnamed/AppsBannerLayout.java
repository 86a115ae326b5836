/*
 * Shows one or two promoted apps side by side and reports the result to an AdMob custom-event
 * banner listener. loadAds fetches the app list on a background worker the first time and reads
 * the cached or bundled info map on later calls; either way the list goes to showApps. showApps
 * picks a random app that differs from the one last shown and reports onAdLoaded. It then rebuilds
 * its children from two reusable banner views and sets their margins. The random source and the
 * last shown index are static, so all instances share them and repeat avoidance spans instances.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.widget.AndroidWorker;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

/**
 * A banner layout to push others apps. Designed to be used as custom event to AdMob banners.
 */
public final class AppsBannerLayout
        extends LinearLayout {
    private static final String TAG = "Ads";

    /**
     * Shared by every instance and used for both picks in showApps.
     */
    public static final Random random = new Random();
    /**
     * Index into the app list of the last primary pick; -1 means none yet, which no pick can
     * equal.
     */
    public static int lastAppIndex = -1;

    /**
     * Eight density-independent pixels converted to pixels, used both for margins and for the
     * width estimate.
     */
    public final int padding;
    public final int bannerHeight;

    /**
     * Set once a background load starts; while it is true, loadAds reads the cache instead of
     * starting another worker.
     */
    public boolean loading;

    /**
     * Both banners are created on first need and kept across showApps calls; later calls change
     * only their app, through setApp.
     */
    public CustomEventBase primaryBanner;
    public CustomEventBase secondaryBanner;

    public AppsBannerLayout(Context context, int bannerHeight) {
        super(context);
        setGravity(Gravity.CENTER);
        padding = DimensionUtil.dpToPx(context, 8);
        this.bannerHeight = bannerHeight;
    }

    public final void loadAds(final CustomEventBannerListener listener) {

        // Only a failure inside onDone, or a rejected start, clears this flag. After a successful
        // background load, every later call takes this cached path.
        if (loading) {
            // Prefers the cached info map and falls back to the bundled one when the cache is
            // missing or empty.
            Context context = getContext();
            Map<String, Object> infosApps = InfosAppsCache.cachedInfos;
            if(infosApps == null || infosApps.isEmpty()) {
                infosApps = InfosAppsCache.bundledInfos;
            }

            List<App> apps = InfosAppsCache.getAppsToShow(context, infosApps, false, true);

            showApps(apps, listener);
        } else {
            loading = true;
            // doInBackground loads the info map and the app list; onDone hands the worker's result
            // to showApps.
            AndroidWorker<Object, Object, List<App>> worker = new AndroidWorker<Object, Object, List<App>>() {
                @Override
                public final List<App> doInBackground() {
                    Context context = AppsBannerLayout.this.getContext();
                    Map<String, Object> infos = InfosAppsCache.getInfosApps(context);
                    return InfosAppsCache.getAppsToShow(context, infos, false, true);
                }

                @Override
                public final void onDone() {
                    try {
                        // future.get() rethrows a failure from doInBackground, so the catch
                        // reports it as an internal error and clears loading, letting the next
                        // call start a new worker.
                        showApps(future.get(), listener);
                    } catch(Throwable t) {
                        ActivityTracker.logError(TAG, t);

                        if (listener != null) {
                            listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, t.getMessage(), "apps.publisher.example"));
                        }

                        loading = false;
                    }
                }
            };
            // If the executor rejects the task, the listener is told and the next call tries again.
            try {
                worker.execute();
            } catch(RejectedExecutionException exception) {
                ActivityTracker.logError(TAG, exception);
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, exception.getMessage(), "apps.publisher.example"));
                }
                loading = false;
            }
        }
    }

    public final void showApps(List<App> apps, CustomEventBannerListener listener) {
        try {
            int appIndex;
            App app;
            CustomEventBase banner;
            int size;
            Random random;

            // A null or empty list is reported as no fill rather than as an error.
            if (apps == null || (size = apps.size()) <= 0) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No apps found", "apps.publisher.example"));
                }
                return;
            }

            random = AppsBannerLayout.random;
            // A roll equal to the last index moves to a neighbour: with size 3 and last 1, a roll
            // of 1 gives 0; with last 0, a roll of 0 gives 1. With size 1 the step to 1 wraps back
            // to 0, so the single app is shown again.
            appIndex = random.nextInt(size);
            if(appIndex == lastAppIndex) {
                if(appIndex > 0) {
                    appIndex--;
                } else {
                    appIndex++;
                    if(appIndex >= size) {
                        appIndex = 0;
                    }
                }
            }
            lastAppIndex = appIndex;
            app = apps.get(appIndex);

            // A null entry fails the load, with the chosen index in the message.
            if (app == null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                            "No app found for " + AppsBannerLayout.lastAppIndex, "apps.publisher.example"));
                }
                return;
            }

            // The listener hears onAdLoaded before the child views are rebuilt.
            if (listener != null) {
                listener.onAdLoaded(this);
            }

            // Reused banners may still be children from the last call, and a view that already has
            // a parent cannot be added again, so all children are removed first.
            removeAllViews();

            banner = primaryBanner;
            if (banner == null) {
                banner = new BannerClickListener(getContext(), bannerHeight, padding, app, listener);
            }
            banner.setApp(app);

            primaryBanner = banner;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            addView(banner, params);

            AnalyticsTracker tracker = Analytics.instance;
            tracker.onEvent("infosapps_banner_show", app.getId());


            boolean showTwo = false;
            int screenWidth = getScreenWidth();
            // Width the primary banner needs with its star, plus one and a half paddings; 300 px
            // with a 16 px padding gives 324 px. On a narrower screen the star and its label are
            // hidden and only one banner shows.
            int primaryWidth = (int) (primaryBanner.getMinimumWidthWithStar() + padding * 1.5f);
            if (screenWidth < primaryWidth) {
                primaryBanner.starView.setVisibility(GONE);
                primaryBanner.starLabel.setVisibility(GONE);
            } else if (apps.size() > 1) {
                random = AppsBannerLayout.random;
                // lastAppIndex now holds the primary pick and size is at least 2 here, so the
                // neighbour step always lands on an app other than the primary. This second pick
                // leaves lastAppIndex unchanged.
                appIndex = random.nextInt(size);
                if(appIndex == lastAppIndex) {
                    if(appIndex > 0) {
                        appIndex--;
                    } else {
                        appIndex++;
                        if(appIndex >= size) {
                            appIndex = 0;
                        }
                    }
                }
                app = apps.get(appIndex);
                if (app != null) {
                    banner = secondaryBanner;
                    if (banner == null) {
                        banner = new BannerClickListener(getContext(), bannerHeight, padding, app, listener);
                    }
                    banner.setApp(app);
                    secondaryBanner = banner;
                    int secondaryWidth = banner.getMinimumWidthWithStar();

                    // Both banners are measured by the wider one: 324 and 350 give 350, so a 720
                    // px screen shows two (720 > 700) and a 680 px screen shows one.
                    primaryWidth = Math.max(primaryWidth, (int) (secondaryWidth + padding * 1.5));

                    // When the screen is too narrow, secondaryBanner still holds the new app but
                    // stays detached.
                    if (screenWidth > primaryWidth * 2) {
                        addView(secondaryBanner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                        showTwo = true;
                        tracker.onEvent("infosapps_banner_show", app.getId());
                    }
                }
            }
            if (showTwo) {
                // Half a padding on each inner edge makes the gap between the two banners one
                // padding, the same as the outer edges.
                applyMargins(primaryBanner, padding, padding, padding / 2, padding);
                applyMargins(secondaryBanner, padding / 2, padding, padding, padding);
            } else {
                applyMargins(primaryBanner, padding, padding, padding, padding);
            }

        } catch (Exception e) {
            ActivityTracker.logError(TAG, e);
            if (listener != null) {
                listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, e.getMessage(), "apps.publisher.example"));
            }
        }
    }

    /**
     * Margins change only when the view's params support them; addView with
     * LinearLayout.LayoutParams gives MarginLayoutParams, so banners added in showApps qualify.
     * requestLayout applies the new margins.
     */
    public static void applyMargins(CustomEventBase banner, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            margins.setMargins(left, top, right, bottom);
            banner.requestLayout();
        }
    }

    /**
     * Width in pixels of the default display, not of this layout.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }
}
