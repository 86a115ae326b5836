/*
 * Keeps a ListPreference summary showing the label of the chosen entry, returning true so the new
 * value is stored.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListPreferenceSummaryListener
        implements android.preference.Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference pref = (ListPreference) preference;
        int index = pref.findIndexOfValue((String) newValue);
        // Expects newValue to be one of the entry values, since findIndexOfValue gives -1
        // otherwise.
        pref.setSummary(pref.getEntries()[index]);
        return true;
    }
}
