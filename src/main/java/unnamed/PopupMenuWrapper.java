/*
 * Acts as a menu builder callback and a layout inflater factory on top of DelegateBase, and keeps
 * a popup window in a public field.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;

public final class PopupMenuWrapper extends DelegateBase implements MenuBuilder.Callback, LayoutInflater.Factory2 {
    public PopupWindow popupWindow;

    public static final class PopupAnchor {
    }




    public final PopupAnchor createViewHolder(int flag) {
        throw null;
    }

    public final int computeOffset(final InsetsInfo insets, final Rect bounds) {
        throw null;
    }



}
