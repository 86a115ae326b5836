/*
 * Opens the store page of the paid edition when a preference is clicked. The paid package name is
 * the current one with ".free" removed.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;

public final class MarketLinkClickListener implements Preference.OnPreferenceClickListener {

	public final Activity hostActivity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {

		// The paid version is the current package without the ".free" suffix
		String paidPackageName = hostActivity.getPackageName().replace(".free", "");

		// The store check uses the current package's URI, not the paid one, to test whether any
		// activity can handle store links.
		Intent checkIntent = new Intent(Intent.ACTION_VIEW, ActivityTracker.getMarketUri(hostActivity, hostActivity.getPackageName()));

		boolean marketAvailable = hostActivity.getPackageManager().resolveActivity(checkIntent, 0) != null;

		String tag = Constants.TAG;

		if (marketAvailable) {

			try {

				Intent marketIntent = new Intent(Intent.ACTION_VIEW, ActivityTracker.getMarketUri(hostActivity, paidPackageName));

				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				hostActivity.startActivity(marketIntent);
			}

			catch (ActivityNotFoundException e) { ActivityTracker.logError(tag, e); }
		}

		else {

			// When no store app is found, nothing opens and only an info line is logged.
			Log.i(tag, "Market " + ActivityTracker.getMarketName(hostActivity) + " not available");
		}

		// Returns true in every case, so the click counts as handled even when no store page
		// opened.
		return true;
	}

	public MarketLinkClickListener(Activity hostActivity) {

		this.hostActivity = hostActivity;
	}
}
