/*
 * Shows the promoted apps inside the interstitial under the "interstitial" label; opening an app
 * also reports the ad click and logs an analytics event with the app's label.
 */
package com.dorlavia.android.util.ads.infosapps;

import android.content.Context;

import com.dorlavia.android.util.moreapps.App;

import java.util.List;

import unnamed.Analytics;
import unnamed.MoreAppsLayout;

public final class InfosAppsListAdapter extends MoreAppsLayout {

    public InfosAppsListAdapter(final Context context, final List<App> appsAll) {
        super(context, appsAll, "interstitial");
    }

    @Override
    public final void openApp(final Context context, final App app) {
        super.openApp(context, app);
        InfosAppsAdapter.onInfosAppsClicked(app);
        Analytics.instance.onEvent("infosapps_intersitial_click", app.getLabel());
    }
}
