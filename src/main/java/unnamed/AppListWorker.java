/*
 * Fetches the apps to list off the main thread. Back on the main thread, it removes the layout's
 * last child, taken to be the loading view, and hands the list to the layout.
 */
package unnamed;

import android.content.Context;

import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.widget.AndroidWorker;

import java.util.List;

/**
 * Loads the apps list of a MoreAppsLayout opened without one, then shows it in place of the
 * loading view.
 */
public final class AppListWorker extends AndroidWorker<Object, Object, List<App>> {
    public final MoreAppsLayout layout;

    public AppListWorker(MoreAppsLayout layout) {
        this.layout = layout;
    }

    @Override
    public List<App> doInBackground() {
        Context context = layout.getContext();
        return InfosAppsCache.getAppsToShow(context, InfosAppsCache.getInfosApps(context), true, false);
    }

    @Override
    public void onDone() {
        try {
            // Removal comes first, so even a failed load clears the loading view; the error is
            // then only logged.
            layout.removeViewAt(layout.getChildCount() - 1);
            // future.get() rethrows any failure from doInBackground, which the catch below logs.
            layout.setAppList(future.get());
        } catch (Exception e) {
            ActivityTracker.logError(MoreAppsLayout.TAG, e);
        }
    }
}
