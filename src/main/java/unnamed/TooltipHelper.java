/*
 * Sets or clears a view's tooltip. It uses the platform tooltip on Android 8.0 (API O) and later,
 * and a popup helper with shared static state on older releases.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipHelper {

    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipPopup activePopup = TooltipPopup.activeTooltip;
            // A tooltip showing for this view is cleared before its text changes.
            if (activePopup != null && activePopup.anchorView == view) {
                TooltipPopup.setActiveView(null);
            }
            // Null or empty text removes the tooltip: a pending popup for this view is hidden, and
            // the long-click and hover listeners are dropped.
            if (TextUtils.isEmpty(tooltipText)) {
                TooltipPopup pendingPopup = TooltipPopup.pendingTooltip;
                if (pendingPopup != null && pendingPopup.anchorView == view) {
                    pendingPopup.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                // The new popup is not stored here.
                new TooltipPopup(view, tooltipText);
            }
        }
    }

}
