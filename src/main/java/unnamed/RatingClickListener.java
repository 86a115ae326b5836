/*
 * Handles the rate button of a rating dialog. It logs an analytics event and opens the market page
 * for the owner context's package via ActivityTracker.getMarketUri. It then stores an opt-out flag
 * in the "RatingService" preferences and finally calls the owner's close callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

public final class RatingClickListener implements DialogInterface.OnClickListener {

    public final RatingManager owner;
    public final Activity activity;

    public RatingClickListener(RatingManager ratingService, Activity activity) {
        this.owner = ratingService;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Analytics.instance.onEvent("rating", "rate");
        String packageName = owner.context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, ActivityTracker.getMarketUri(activity, packageName));
        // NEW_TASK is needed because the intent is started from owner.context, which is only typed
        // as Context.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = owner.context;
        try {
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // A missing store app is only logged, so the flow continues to the opt-out write and
            // the close callback.
            ActivityTracker.logError(Constants.TAG, e);
        }
        // Recorded even when no store app handles the intent.
        SharedPreferences.Editor editor = context.getSharedPreferences("RatingService", Context.MODE_PRIVATE).edit();
        editor.putBoolean("RATING_OPT_OUT", true);
        // commit writes synchronously, so the flag is stored before the close callback runs.
        editor.commit();
        owner.closeCallback.onClose();
    }

}
