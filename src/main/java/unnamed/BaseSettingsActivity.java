/*
 * Base settings screen that fills a preference list with subclass entries followed by shared
 * consent, ad inspector and about entries, styles that list, and forwards activity lifecycle
 * events to an AdController created in onCreate. The hook overrides such as destroy, resume and
 * pause act on adDisplayer and do nothing while it is null. setContentView records the layout that
 * setupViews later inflates, so it must be called before setupViews runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.gps.AdPlacement;

public abstract class BaseSettingsActivity extends PreferenceActivity implements AdController.Hooks {
    public AdDisplayer adDisplayer;
    public AdController presenter;
    public int layoutResId;
    public SharedPreferences preferences;

    public BaseSettingsActivity() {
        // getClass() gives the runtime subclass, so each concrete settings screen registers under
        // its own class.
        ActivityTracker.register(getClass());
    }

    public abstract void initPreferences();

    @Override
    public void setupViews() {
        getLayoutInflater().inflate(layoutResId, null);
        // Subclass items go in first, so the shared entries below are appended after them.
        // addPreference needs a preference screen, so one must exist by this point.
        initPreferences();
        addPreferenceItems();
        ListView listView = getListView();
        // A transparent cache colour hint keeps a styled background from being painted over while
        // the list scrolls.
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The divider is replaced only when the title colour property exists; the gradient runs
        // transparent, title colour, transparent across the width, so the line fades out at both
        // ends.
        if (Style.getProperties().hasProperty("style.text.title.color")) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{Color.TRANSPARENT, Style.parseColor("style.text.title.color"), Color.TRANSPARENT});
            listView.setDivider(gradient);
            listView.setDividerHeight(2);
        }
    }

    /**
     * Each entry passes icon 0, so none gets an icon; consent and ad inspector are added only when
     * available, and About is always appended last.
     */
    public final void addPreferenceItems() {
        if (AdapterHolder.getInstance().isConsentAvailable(this)) {
            addPreference(0, "consent").setOnPreferenceClickListener(new ConsentClickListener(this));
        }
        if (AdapterHolder.getInstance().isAdInspectorAvailable()) {
            addPreference(0, "adinspector").setOnPreferenceClickListener(new AdInspectorClickListener(this));
        }
        addPreference(0, "about").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AboutDialog(BaseSettingsActivity.this).dialog.show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * Any icon value of zero or less leaves the icon unset; the title is looked up by resource
     * name, and the preference is returned so callers can attach a click listener.
     */
    public final IconPreference addPreference(int icon, String strResName) {
        IconPreference preference = new IconPreference(this);
        if (icon > 0) {
            preference.setIcon(icon);
        }
        preference.setTitle(ResourceStrings.getResolvedString(strResName));
        getPreferenceScreen().addPreference(preference);
        return preference;
    }


    @Override
    public boolean isInfosAppsActivity() {
        return false;
    }


    public void onAdStateChanged(boolean show) {

    }


    @Override
    public final void destroy() {
        if (adDisplayer != null) {
            adDisplayer.destroy();
            // Cleared after destruction so later resume, pause or destroy calls skip the displayer
            // and a second destroy does nothing.
            adDisplayer = null;
        }
    }

    @Override
    public final void resume() {
        if (adDisplayer != null) {
            adDisplayer.onResume();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // presenter is used without a null check, so this relies on onCreate having already
        // created it.
        presenter.onConfigurationChanged();
        if (adDisplayer != null) {
            adDisplayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void pause() {
        if (adDisplayer != null) {
            adDisplayer.onPause();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.presenter = new AdController(this);
        // The controller's preferences are copied before create() runs.
        this.preferences = presenter.preferences;
        presenter.create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // the ad view is only destroyed here if the controller has not already released it
        if (!presenter.destroyed && !presenter.keepAdView) {
            presenter.hooks.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public final void onStart() {
        // Analytics is notified before the framework's own onStart work.
        Analytics.instance.onStart();
        super.onStart();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go straight to PermissionHandler through a static call.
        PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void finish() {
        super.finish();
        // The tracker is told after the framework has begun finishing the activity.
        ActivityTracker.onFinish(this);
    }

    @Override
    public final void onBackPressed() {
        // an ad shown on back closes the screen itself once it is dismissed
        if (!(adDisplayer != null && adDisplayer.showInterstitial(
                this, AdPlacement.PREFERENCE_BACK, new AdCloseCallback() {
                    @Override
                    public void onClose() {
                        BaseSettingsActivity.this.finish();
                    }
                }))) {
            // Default back handling runs when there is no displayer or showInterstitial returns
            // false.
            super.onBackPressed();
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Recorded so setupViews can inflate the same layout.
        this.layoutResId = layoutResID;
        super.setContentView(layoutResID);
    }

}
