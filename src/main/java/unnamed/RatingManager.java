/*
 * Decides whether to show a rating prompt, and shows it. The check reads an opt-out flag and a
 * launch count from the "RatingService" preferences. It compares the count plus one with a
 * threshold from the cached app info. The dialog appears only when that check passes; its
 * positive, negative and cancel handlers each receive this manager. Log lines are written only
 * while DebugHelper.isDebug() is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.TextView;

import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.infosapps.InfosDef;

public final class RatingManager {

    public static final int DEFAULT;

    public final Context context;

    public final AdCloseCallback closeCallback;

    public static void logRating(String message) {
        if (DebugHelper.isDebug()) {
            Mediation.log("rating", message);
        }
    }

    /**
     * Returns false on opt-out, or when the threshold is missing or negative (default -1);
     * otherwise it returns stored count plus one >= threshold. Example: stored 4 with threshold 5
     * gives 5 >= 5, true; stored 3 gives false.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("RatingService", Context.MODE_PRIVATE);
        boolean optOut = sharedPreferences.getBoolean("RATING_OPT_OUT", false);
        String message;
        if (optOut) {
            message = "shouldShowRateDialog : optOut : true";
        } else {
            int countMax = InfosAppsCache.getIntInfo(InfosDef.INTERSTITIAL_RATING_COUNT, -1);
            // Adds one to the stored value without saving it; this method never writes
            // preferences.
            int launchCount = sharedPreferences.getInt("RATING_LAUNCH_COUNT", 0) + 1;
            // A threshold of 0 lets any non-negative stored count pass.
            if (countMax >= 0) {
                boolean show = launchCount >= countMax;
                logRating("shouldShowRateDialog : launchCount >= launchCoutMax : " + show + " : " + launchCount + " " + countMax);
                return show;
            }
            message = StringUtil.concat("shouldShowRateDialog : launchCoutMax : ", countMax);
        }
        logRating(message);
        return false;
    }

    /**
     * Runs the same check again, so the prompt is shown only while shouldShowRateDialog holds. All
     * texts are looked up by resource key.
     */
    public final void showRateDialog(Activity activity) {
        if (shouldShowRateDialog(activity)) {
            Analytics.instance.onEvent("rating", "show");
            SafeAlertDialog alertDialogBuilder = new SafeAlertDialog(activity, (CharSequence) ResourceStrings.getStringResource("rating.title"));
            alertDialogBuilder.setMessage(ResourceStrings.getStringResource("rating.msg"));
            alertDialogBuilder.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.getStringResource("rating.ok"), new RatingClickListener(this, activity));
            alertDialogBuilder.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getStringResource("rating.no"), new RatingDeclineListener(this));
            alertDialogBuilder.setOnCancelListener(new RatingCancelListener(this));
            // Shown first; the message view is then fetched and centred horizontally.
            alertDialogBuilder.showSafely();
            ((TextView) alertDialogBuilder.findViewById(android.R.id.message)).setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * The context and close callback are kept for the dialog's button and cancel listeners, which
     * receive this manager.
     */
    public RatingManager(Context context, AdCloseCallback adCloseCallback) {
        this.context = context;
        this.closeCallback = adCloseCallback;
    }

    static {
        DEFAULT = 0;
        // Runs once, when the class is first initialized.
        ActivityTracker.register(RatingManager.class);
    }
}
