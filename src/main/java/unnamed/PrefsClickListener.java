/*
 * Click handler for the prefs icon: every click calls the activity's openPreferences.
 */
package unnamed;

import android.view.View;

/**
 * The prefs icon: opens the preferences.
 */
public final class PrefsClickListener implements View.OnClickListener {
    public final FlashActivity activity;

    public PrefsClickListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPreferences();
    }
}
