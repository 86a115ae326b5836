/*
 * Handles a click on a custom-event banner. It logs an analytics event keyed by the promoted app's
 * package name, then passes the click on to the mediation banner listener.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.dorlavia.android.util.moreapps.App;

public final class BannerClickListener extends CustomEventBase {

	public final App app;

	public final CustomEventBannerListener bannerListener;

	@Override
	public final void onBannerClick() {

		Analytics.instance.onEvent("infosapps_banner_click", app.getPackageName());

		// The analytics event is logged even when there is no listener. The callbacks fire in this
		// order: opened, clicked, left application.
		if (bannerListener != null) {

			bannerListener.onAdOpened();

			bannerListener.onAdClicked();

			bannerListener.onAdLeftApplication();
		}
	}

	public BannerClickListener(Context context, int height, int padding, App app, CustomEventBannerListener bannerListener) {

		super(context, height, padding);

		this.app = app;

		this.bannerListener = bannerListener;
	}
}
