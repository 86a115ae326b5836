/*
 * Wraps support menu items and submenus in platform wrappers for one context, creating each
 * wrapper once and caching it per wrapped object in maps that are created on first use. Items and
 * submenus that are not support types are returned unchanged, so callers may pass either kind.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {
    public final Context context;
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem menuItem2 = (SupportMenuItem) menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new SimpleArrayMap<>();
            }
            // A cache hit returns the earlier wrapper, so one support item always maps to one
            // wrapper object.
            MenuItem currentWrapper = this.menuItemCache.getOrDefault(menuItem, null);
            if (currentWrapper == null) {
                currentWrapper = new MenuItemWrapper(this.context, menuItem2);
                this.menuItemCache.put(menuItem2, currentWrapper);
            }
            return currentWrapper;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu subMenuWrapped = (SupportSubMenu) subMenu;
            if (this.subMenuCache == null) {
                this.subMenuCache = new SimpleArrayMap<>();
            }
            SubMenu currentWrapper = this.subMenuCache.getOrDefault(subMenuWrapped, null);
            if (currentWrapper == null) {
                currentWrapper = new SubMenuWrapper(this.context, subMenuWrapped);
                this.subMenuCache.put(subMenuWrapped, currentWrapper);
            }
            return currentWrapper;
        }
        return subMenu;
    }
}
