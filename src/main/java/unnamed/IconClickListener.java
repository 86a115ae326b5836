package unnamed;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {

    public final FlashActivity target;

    @Override
    public final void onClick(View view) {
        FlashActivity flashActivity = target;
        AdapterHolder.getInstance().onIconClicked(flashActivity);
        Analytics.instance.onEvent("icon", "InfosApps");
    }

    public IconClickListener(FlashActivity flashActivity) {
        this.target = flashActivity;
    }
}
