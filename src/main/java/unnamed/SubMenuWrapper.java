/*
 * Adapts an InternalSubMenu to the platform SubMenu interface. Each header and icon setter is
 * delegated to the wrapped submenu and then returns this wrapper, so chained calls stay on the
 * wrapper instead of on the wrapped object. The base MenuWrapper receives the same object. This
 * field keeps it typed as InternalSubMenu for submenu-specific calls. getItem passes the wrapped
 * item through the inherited wrapMenuItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuWrapper implements SubMenu {

    public final InternalSubMenu wrapped;

    public SubMenuWrapper(Context context, InternalSubMenu wrapped) {
        super(context, wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        wrapped.setHeaderTitle(titleRes);
        // Returns the wrapper instead of whatever the wrapped call returns, which keeps callers on
        // the SubMenu interface.
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        wrapped.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        wrapped.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public final void clearHeader() {
        wrapped.clearHeader();
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        wrapped.setIcon(icon);
        return this;
    }

    @Override
    public final MenuItem getItem() {
        // The item is wrapped again on every call, through the base class's wrapMenuItem.
        return wrapMenuItem(wrapped.getItem());
    }

}
