/*
 * Handles a preference click by opening a fixed page in the installed Facebook app, and falls back
 * to the web page in any app that can view the URL. It returns true in every case, so the click
 * counts as handled even when nothing opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.Preference;

public final class FacebookPageClickListener
        implements Preference.OnPreferenceClickListener {

    public final Activity context;

    public FacebookPageClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        String facebookPackage = Constants.FACEBOOK_PACKAGE_NAME;
        boolean isFacebookApp;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // counts as no app.
            isFacebookApp = context.getPackageManager().getPackageInfo(facebookPackage, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isFacebookApp = false;
        }
        boolean startedActivity = false;
        if (isFacebookApp) {
            String facebookUrl = "https://m.facebook.com/ExampleApps";
            String facebookID = "f";
            Uri uri = Uri.parse("fb://facewebmodal/" + facebookID + "?href=" + facebookUrl);
            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Only resolvable intents are started, which avoids ActivityNotFoundException; an
            // unresolved app intent falls through to the web URL.
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appIntent);
                startedActivity = true;
            }
        }

        if( !startedActivity) {
            Uri uri = Uri.parse("https://m.facebook.com/ExampleApps");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            // If nothing can open the web URL either, the click does nothing.
            if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(webIntent);
            }
        }
        return true;
    }
}
