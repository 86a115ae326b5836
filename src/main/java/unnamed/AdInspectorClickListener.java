/*
 * Opens the ads SDK's ad inspector over the settings screen when the item is tapped, with no close
 * listener, and reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.google.android.gms.ads.MobileAds;

/**
 * The ad inspector item: opens the ads SDK's inspector.
 */
public final class AdInspectorClickListener implements Preference.OnPreferenceClickListener {
    public final BaseSettingsActivity activity;

    public AdInspectorClickListener(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MobileAds.openAdInspector(activity, null);
        return true;
    }
}
