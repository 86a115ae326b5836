/*
 * Runnable that goes through a list of views and, for each view with a transition name, looks up
 * the map key whose value equals that name and passes it to CompatHelpers.setViewTransitionName.
 */
package unnamed;

import android.util.ArrayMap;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ViewKeyUpdater implements Runnable {
	/**
	 * Entries map a key to a transition name. Values are compared with equals, so a name that
	 * appears twice resolves to whichever entry the iterator meets first.
	 */
	public final Map keyMap;
	public final ArrayList views;

	public ViewKeyUpdater(ArrayList arrayList, ArrayMap arrayMap) {
		this.views = arrayList;
		this.keyMap = arrayMap;
	}

	@Override
	public final void run() {
		ArrayList arrayList = this.views;
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			View view = (View) arrayList.get(i);
			String name = view.getTransitionName();
			// Views without a transition name are left alone.
			if (name != null) {
				// Find the key whose value is the view's current name
				String key = null;
				Iterator it = this.keyMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					if (name.equals(entry.getValue())) {
						key = (String) entry.getKey();
						break;
					}
				}
				// If no value matched, key stays null and null is passed on.
				CompatHelpers.setViewTransitionName(key, view);
			}
		}
	}
}
