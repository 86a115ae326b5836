/*
 * Passes the new switch state to OrientationPreference.toggleOrientation, using the activity and
 * preferences captured at construction, and always accepts the change.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.Preference;

public final class OrientationChangeListener implements Preference.OnPreferenceChangeListener {

    public final Activity activity;
    public final SharedPreferences preferences;

    public OrientationChangeListener(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value must be a Boolean: another type throws ClassCastException and null fails on
        // unboxing.
        boolean isNativeOrientation = (Boolean) newValue;
        OrientationPreference.toggleOrientation(activity, preferences, isNativeOrientation);
        // Returning true lets the preference store the new value.
        return true;
    }

}
