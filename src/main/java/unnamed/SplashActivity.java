/*
 * Splash screen base that shows a logo, scales it in on each resume, and closes after a delay or
 * when an interstitial finishes. setupViews sets the content, posts a delayed task and asks the
 * shared ad holder to show an interstitial. finishIfIdle either finishes at once or records a
 * request that the interstitial callback later acts on. Pausing marks the splash dismissed and
 * finishes it unless keepOpen is set; subclasses supply onFinish.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public abstract class SplashActivity extends FlashActivity {

    public final Handler handler = new Handler();
    public boolean keepOpen = false;
    public boolean resumed;
    public long startTime = 0;
    public LogoLayout splashView;
    public boolean dismissed = false;
    public boolean finishRequested;

    /**
     * This finishes only when resumed is false; otherwise it sets finishRequested so the
     * interstitial callback can finish later.
     */
    public static void finishIfIdle(SplashActivity activity) {
        if (!activity.resumed) {
            activity.dismissed = true;
            activity.onFinish();
            activity.finish();
        } else {
            activity.finishRequested = true;
        }
    }

    public abstract void onFinish();

    public final boolean keepsOnScreen() {
        return true;
    }

    @Override
    public final void resume() {
        super.resume();

        if (!dismissed) {
            // The logo grows from zero to full size around its own center over 500 ms, and
            // fillAfter keeps the final scale.
            Animation logoAnimation = new ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );

            logoAnimation.setFillAfter(true);
            logoAnimation.setInterpolator(new AccelerateInterpolator());
            logoAnimation.setDuration(500);
            splashView.logoView.startAnimation(logoAnimation);
        }
    }

    @Override
    public final void setupViews() {
        // The ad holder is registered and preloaded only in builds whose package name ends with
        // .free.
        if (getPackageName().endsWith(".free")) {
            AdapterHolder.getInstance().register(this);
            AdapterHolder.getInstance().preload(this);
        }

        splashView = new LogoLayout(this);
        setContentView(splashView);
        startTime = 2000;
        dismissed = false;
        // startTime was just set to 2000, so the task runs after 2000 ms.
        handler.postDelayed(new SplashRunnable(this), (startTime == 2000 ? 2000 : 500));
        AdapterHolder.getInstance().showInterstitial(this, new LoadCallbacks.LoadCallback() {
            @Override
            public final void onComplete() {
                // resumed is cleared first so that the finishIfIdle call below takes its finishing
                // branch.
                resumed = false;
                if (finishRequested) {
                    SplashActivity.finishIfIdle(SplashActivity.this);
                } else {
                    // Ads are set up and an interstitial is loaded only if the splash has not been
                    // dismissed.
                    if (!dismissed) {
                        initAds(true);
                        if (ads != null) {
                            ads.loadInterstitial();
                        }
                    }
                }
            }
        }, false);
    }

    @Override
    public final void pause() {
        super.pause();

        // Once paused, the splash counts as dismissed, so a later resume skips the logo animation.
        this.dismissed = true;
        if (!isFinishing() && !keepOpen) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while the splash is shown
    }
}
