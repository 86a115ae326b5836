package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Presenter of an activity: holds its preferences and forwards the activity's lifecycle to the
 * activity's own hooks.
 */
public final class AdController {

    /**
     * The hooks an activity base supplies to its presenter.
     */
    public interface AdListener2 {
        void setupViews();

        void resume();

        void pause();

        void destroy();

        boolean isInfosAppsActivity();
    }

    public final SharedPreferences preferences;
    public final AdListener2 adView;
    public boolean destroyed;
    public boolean keepAdView;

    public AdController(Activity activity) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.adView = (AdListener2) activity;
    }

    public void create() {
        adView.setupViews();
    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }

    public void onConfigurationChanged() {
    }
}
