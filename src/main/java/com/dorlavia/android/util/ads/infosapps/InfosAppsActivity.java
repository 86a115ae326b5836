/*
 * Shows a full-screen list of promoted apps as an interstitial ad. launch picks apps from the
 * cached infos, or from the bundled ones when the cache is null or empty, and starts the activity
 * only when that list has apps, passing it as an extra. setupViews reads the list back, finishes
 * when it is missing or empty, and otherwise shows it in a frame with a close button in the
 * top-right corner. Every finish reports the ad as closed to InfosAppsAdapter.
 */
package com.dorlavia.android.util.ads.infosapps;

import unnamed.DimensionUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlavia.android.util.moreapps.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CloseClickListener;
import unnamed.FlashActivity;
import unnamed.InfosAppsCache;

public class InfosAppsActivity extends FlashActivity {

    /**
     * Set from the intent extra in setupViews; null or empty lists end the activity straight away.
     */
    public List<App> apps;
    public InfosAppsListAdapter adapter;
    public static final int initialIndex = 0;

    public static void launch(final Context context) {

        final ArrayList<App> appsToShow;
        {
            // Prefer the cached infos, fall back to the bundled ones.
            final Map<String, Object> infos = (InfosAppsCache.cachedInfos == null || InfosAppsCache.cachedInfos.isEmpty()) ? InfosAppsCache.bundledInfos : InfosAppsCache.cachedInfos;
            appsToShow = InfosAppsCache.getAppsToShow(context, infos, true, false);
        }
        // With an empty list nothing is started and the caller is not told.
        if (appsToShow.size() > 0) {

            final Intent intent = new Intent(context, InfosAppsActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Passed as a Serializable extra; setupViews reads it back under the same key.
            intent.putExtra("apps", appsToShow);
            context.startActivity(intent);

        }
    }

    @Override
    public final void setupViews() {

        final Intent intent = getIntent();
        // Without an intent there is no list to show, so the activity ends at once.
        if (intent == null) {
            finish();
            return;
        }

        @SuppressWarnings("unchecked")
        final List<App> appsToDisplay = (List<App>) intent.getSerializableExtra("apps");
        apps = appsToDisplay;
        if (appsToDisplay == null || appsToDisplay.isEmpty()) {
            finish();
        } else {

            // The list adapter is itself a view and is added straight into the frame.
            adapter = new InfosAppsListAdapter(this, appsToDisplay);

            final ViewGroup groupView = new FrameLayout(this);
            groupView.addView(adapter);

            final ImageView closeImgView = new ImageView(this);
            closeImgView.setOnClickListener(new CloseClickListener(this));
            closeImgView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            int closeButtonPaddingDp = 5;
            // 5 dp of padding on each side enlarges the close button's touch area beyond the icon.
            int closeButtonPaddingPx = DimensionUtil.dpToPx(this, closeButtonPaddingDp);
            closeImgView.setPadding(closeButtonPaddingPx, closeButtonPaddingPx, closeButtonPaddingPx, closeButtonPaddingPx);

            final ViewGroup closeImgContainerLayout = new RelativeLayout(this);
            final RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeImgContainerLayout.addView(closeImgView, closeImgParams);

            // Added after the list so the close button is drawn above it.
            groupView.addView(closeImgContainerLayout);

            setContentView(groupView);
        }

    }

    @Override
    public final void finish() {
        // Runs on every finish path, including the early ones in setupViews.
        InfosAppsAdapter.onInfosAppsClosed();
        super.finish();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the list so it can redo its layout.
        adapter.updateLayout();
    }
}
