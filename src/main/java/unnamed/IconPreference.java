/*
 * A plain platform Preference whose row view is restyled each time the framework binds it.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.view.View;

/**
 * A plain item with an optional icon, in the app's style.
 */
public final class IconPreference extends Preference {

    public IconPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindView(View view) {
        // The super call fills the row first, so the style is applied to the finished views.
        super.onBindView(view);
        com.dorlavia.android.util.Style.applyPreferenceStyle(view);
    }
}
