/*
 * Provides a switch setting under the key "orientation.native" whose changes reach
 * toggleOrientation through OrientationChangeListener. isPortraitNative records on its first call
 * whether the device was then in portrait, and later calls read that stored answer.
 * toggleOrientation compares the stored answer with the requested flag to choose sensor portrait
 * or sensor landscape. applyOrientation then sets that orientation on the activity and persists
 * the flag, but only when the requested orientation actually changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.SwitchPreference;
import android.view.View;

import com.dorlavia.android.util.Style;

/**
 * Preference toggle to switch orientation. State is persisted via SharedPreferences.
 */
public final class OrientationPreference extends SwitchPreference {

    public static final int DEFAULT_VALUE = 0;

    static {
        ActivityTracker.getTag(OrientationPreference.class);
    }

    public OrientationPreference(Activity activity, SharedPreferences preferences) {
        super(activity);
        setKey("orientation.native");
        setTitle(ListPreferences.translate("orientation.native"));
        // A new setting starts as on until the user changes it.
        setDefaultValue(true);
        setOnPreferenceChangeListener(new OrientationChangeListener(activity, preferences));
        // The summary is computed once here, and this call also records the native orientation on
        // first use.
        setSummary(ResourceStrings.getStringResource(isPortraitNative(activity, preferences)
                ? "orientation.portrait" : "orientation.landscape"));
    }

    /**
     * Toggles display orientation between portrait and landscape.
     */
    public static boolean toggleOrientation(Activity activity, SharedPreferences preferences, boolean isNative) {
        // Read before applyOrientation so it reflects the orientation before this request.
        final boolean wasPortrait = DeviceUtils.isPortrait(activity);
        boolean isPortraitNative = isPortraitNative(activity, preferences);
        // The target is portrait when the flag matches the stored answer. For example, stored
        // portrait with isNative true gives portrait and isNative false gives landscape; stored
        // landscape with isNative false gives portrait.
        int newOrientation = isPortraitNative == isNative
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        applyOrientation(activity, preferences, newOrientation, isNative);
        // The right side is true exactly when the target is landscape, so the result is true when
        // the orientation before the call differs from the target.
        return wasPortrait == (isPortraitNative != isNative);
    }

    public static boolean isPortraitNative(Context activity, SharedPreferences preferences) {
        if (preferences.contains("orientation.native.portrait")) {
            return preferences.getBoolean("orientation.native.portrait", false);
        } else {
            boolean portrait = DeviceUtils.isPortrait(activity);
            // commit writes synchronously, so later calls return this first reading even after the
            // device rotates.
            preferences.edit().putBoolean("orientation.native.portrait", portrait).commit();
            return portrait;
        }
    }

    public static void applyOrientation(Activity activity, SharedPreferences preferences, int newOrientation, boolean isNative) {
        // When the activity already requests this orientation, nothing is written, including the
        // flag.
        if (activity.getRequestedOrientation() != newOrientation) {
            activity.setRequestedOrientation(newOrientation);
            // Writes only when the key is missing or holds a different value, which avoids a
            // redundant commit.
            if (!preferences.contains("orientation.native") || preferences.getBoolean("orientation.native", true) != isNative) {
                preferences.edit().putBoolean("orientation.native", isNative).commit();
            }
        }
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // Styling runs after the default binding so it acts on the populated view.
        Style.applyPreferenceStyle(view);
    }

}
