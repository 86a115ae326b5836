/*
 * Passes a click on the consent item to the shared AdapterHolder's showInterstitial with this
 * settings activity. Returning true marks the click as handled.
 */
package unnamed;

import android.preference.Preference;

/**
 * The consent item: shows the consent form again.
 */
public final class ConsentClickListener implements Preference.OnPreferenceClickListener {
    public final BaseSettingsActivity activity;

    public ConsentClickListener(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AdapterHolder.getInstance().showInterstitial(activity, null, true);
        return true;
    }
}
