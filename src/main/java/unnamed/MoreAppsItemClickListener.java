/*
 * Handles a tap on a list row by looking up the app at the tapped position in the adapter's apps
 * list. That app is then opened using the tapped view's context.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dorlavia.android.util.moreapps.App;

public final class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final MoreAppsLayout adapter;

    public MoreAppsItemClickListener(MoreAppsLayout adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position must be a valid index into apps. Otherwise get throws.
        App app = adapter.apps.get(position);
        adapter.openApp(view.getContext(), app);
    }
}
