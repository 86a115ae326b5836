/*
 * Ties one activity to its presenter. It reads the default shared preferences and calls the
 * activity's Hooks at create, resume and pause. The activity must implement Hooks: the constructor
 * casts it and throws ClassCastException otherwise.
 */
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
    public interface Hooks {
        void setupViews();

        void resume();

        void pause();

        void destroy();

        boolean isInfosAppsActivity();
    }

    public final SharedPreferences preferences;
    public final Hooks hooks;
    public boolean destroyed;
    public boolean keepAdView;

    public AdController(Activity activity) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.hooks = (Hooks) activity;
    }

    public void create() {
        hooks.setupViews();
    }

    public void resume() {
        hooks.resume();
    }

    public void pause() {
        hooks.pause();
    }

    public void onConfigurationChanged() {
    }
}
