/*
 * A screen that closes itself with a shrinking-logo animation, sometimes after an interstitial ad.
 * setupViews either hands the exit to the ad's close callback or sets pendingFinish, and resume
 * then starts the animation. finish() runs when the animation ends.
 */
package com.dorlavia.android.util.loading;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorlavia.android.util.gps.AdPlacement;

import unnamed.AdCloseCallback;
import unnamed.FlashActivity;
import unnamed.LogoLayout;

public class PLoadingBackActivity extends FlashActivity {

	public static final int DEFAULT_CODE = 0;

	public LogoLayout loadingView;

	public boolean pendingFinish;

	@Override
	public final boolean isInfosAppsActivity() {
		return true;
	}

	@Override
	public final void setupViews() {
		
		loadingView = new LogoLayout(this);
		loadingView.setVisibility(View.GONE);
		setContentView(loadingView);

		// Only packages whose name ends in ".free" try an ad. If showInterstitial reports the ad
		// was shown, the exit waits for onClose and pendingFinish stays false, so resume does
		// nothing.
		if (getPackageName().endsWith(".free")) {

			initAds(false);
			if (ads != null && ads.showInterstitial(this, AdPlacement.APP_BACK, new AdCloseCallback() {
				@Override
				public final void onClose() {
					startExitAnimation();
				}
			})) {
				return;
			}
		}

		pendingFinish = true;
	}

	public final void startExitAnimation() {

		// Scales the logo from full size to nothing around its centre, starting 500 ms after
		// startAnimation and lasting 500 ms, so the screen closes about one second later.
		// fillAfter keeps the logo shrunk until finish.
		Animation shrinkAnim = new ScaleAnimation(
		     1.0f, 0.0f,
			 1.0f, 0.0f,
		     Animation.RELATIVE_TO_SELF, 0.5f,
		     Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnim.setFillAfter(true);
		shrinkAnim.setStartOffset(500);
		shrinkAnim.setInterpolator(new AccelerateInterpolator());
		shrinkAnim.setDuration(500);
		shrinkAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				finish();
			}
		});

		loadingView.setVisibility(View.VISIBLE);
		loadingView.logoView.startAnimation(shrinkAnim);
	}

	@Override
	public final void resume() {
		super.resume();

		if (pendingFinish) {

			// Cleared before animating, so a second resume cannot start the exit again.
			pendingFinish = false;
			startExitAnimation();
		}
	}
}
