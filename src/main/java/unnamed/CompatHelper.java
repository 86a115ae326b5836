/*
 * Static wrappers that pass their arguments straight to newer platform calls. They cover
 * registering for a broadcast without a receiver object, marking a job as needing storage that is
 * not low, and setting a menu item's shortcut, icon tint mode and content description. They also
 * switch a TextView to uniform auto-sizing.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

public final class CompatHelper {

    public static Intent registerNotExportedReceiver(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered for later broadcasts; the platform returns
        // the current sticky intent that matches the filter, or null if there is none.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static void applyAlphabeticShortcut(MenuItem item, char alphaChar, int modifiers) {
        item.setAlphabeticShortcut(alphaChar, modifiers);
    }

    public static void applyIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
        item.setIconTintMode(tintMode);
    }

    public static void applyContentDescription(MenuItem item, CharSequence description) {
        item.setContentDescription(description);
    }

    /**
     * Example: 12, 48 and 2 let the text take the sizes 12, 14, 16 and so on up to 48.
     */
    public static void applyAutoSizeUniform(TextView textView, int minTextSize, int maxTextSize, int stepGranularity) {
        // All three sizes are in pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }
}
