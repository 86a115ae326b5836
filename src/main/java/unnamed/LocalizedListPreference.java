/*
 * A ListPreference whose summary is the chosen entry's label and whose row is restyled after
 * binding.
 */
package unnamed;

import android.content.Context;
import android.preference.ListPreference;
import android.view.View;

/**
 * A list whose summary is the chosen entry's translated label.
 */
public final class LocalizedListPreference extends ListPreference {

    public LocalizedListPreference(Context context) {
        super(context);
    }

    @Override
    public CharSequence getSummary() {
        // getEntry gives null when the value matches no entry, which leaves the summary empty.
        return getEntry();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        com.dorlavia.android.util.Style.applyPreferenceStyle(view);
    }
}
