/*
 * Click listener that passes an icon click for its activity to the shared adapter holder, then
 * logs an "icon"/"InfosApps" analytics event.
 */
package unnamed;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {

    public final FlashActivity target;

    @Override
    public final void onClick(View view) {
        AdapterHolder.getInstance().onIconClicked(target);
        Analytics.instance.onEvent("icon", "InfosApps");
    }

    public IconClickListener(FlashActivity flashActivity) {
        this.target = flashActivity;
    }
}
