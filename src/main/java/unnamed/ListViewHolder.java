/*
 * Wraps a ListView as a ViewHelper and keeps it in a typed field.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewHolder extends ViewHelper {
    public final ListView listView;
    public ListViewHolder(ListView itemView) {
        super(itemView);
        listView = itemView;
    }
}
