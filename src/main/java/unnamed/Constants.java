/*
 * Builds store page links from package names and opens links in whichever app handles them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The maker's web pages and opening links.
 */
public final class Constants {
    public static final String TAG = ActivityTracker.getTag(Constants.class);
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    public static String getStoreUrl(String packageName) {
        return "https://apps.example/" + packageName;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no installed app handles the link.
        context.startActivity(intent);
    }
}
