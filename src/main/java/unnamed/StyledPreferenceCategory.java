/*
 * Preference category header that, each time its view is bound, applies a title text size and
 * colour, an optional background colour and an optional title gravity, all read from Style
 * properties.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

/**
 * StyledPreferenceCategory which uses the style values from a Properties to customize its visualization
 */
public final class StyledPreferenceCategory extends PreferenceCategory {

    /**
     * Constructor
     *
     * @param context current Android context
     */
    public StyledPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        // Apply the customized title layout
        View titleView = view.findViewById(android.R.id.title);
        Style.setTextViewStyle(titleView, "style.preference.category.size", "style.preference.category.color");

        // Without the property the default background is kept.
        if (Style.getProperties().hasProperty("style.preference.category.backgroundColor")) {
            view.setBackgroundColor(Style.parseColor("style.preference.category.backgroundColor"));
        }

        if (titleView instanceof TextView) {
            TextView textView = (TextView) titleView;
            // Without the property the title keeps its existing gravity.
            if (Style.getProperties().hasProperty("style.preference.category.gravity")) {
                String gravity = Style.properties.getString("style.preference.category.gravity");
                int resultGravity;
                // Only CENTER is matched regardless of case; LEFT and RIGHT must be exact
                // uppercase, so "right" is logged as unsupported and ends up left-aligned.
                if (gravity != null && gravity.equalsIgnoreCase("CENTER")) {
                    resultGravity = Gravity.CENTER;
                } else if ("LEFT".equals(gravity)) {
                    resultGravity = Gravity.LEFT;
                } else if ("RIGHT".equals(gravity)) {
                    resultGravity = Gravity.RIGHT;
                } else {
                    Log.i(Style.TAG, "Gravity not supported : " + gravity);
                    resultGravity = Gravity.LEFT;
                }
                textView.setGravity(resultGravity);
            }
        }


    }
}
