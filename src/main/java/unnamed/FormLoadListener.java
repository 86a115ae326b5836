package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Decides, once a consent form has loaded, whether to show it or finish. A load started from
 * preferences always shows the form. Otherwise the form shows only when the status is REQUIRED and
 * the callback's splash is not dismissed; in every other case the callback, if present, completes.
 * Showing attaches a FormDismissHandler, which reloads the form on dismissal.
 */
public final class FormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentManager manager;
    public final boolean callFromPreference;
    public final Activity activity;
    public final LoadCallbacks.LoadCallback callback;

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        if (!callFromPreference) {
            int status = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
            LoadCallbacks.LoadCallback callback = this.callback;
            boolean showForm = false;
            if (status == ConsentInformation.ConsentStatus.REQUIRED) {
                // With status REQUIRED the callback must be a ConsentPreferenceCallback. Its
                // splash is marked resumed even when the form will not be shown.
                SplashActivity splash = ((ConsentPreferenceCallback) callback).splash;
                splash.resumed = true;
                showForm = !splash.dismissed;
            }

            if (!showForm) {
                Log.i(ConsentApi.TAG, "ConsentStatus not required");
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
        }

        Log.i(ConsentApi.TAG, "ConsentStatus required (callFromPreference=" + callFromPreference + ")");
        form.show(activity, new FormDismissHandler(this));
    }

    public FormLoadListener(ConsentManager manager, boolean callFromPreference, Activity activity,
                            LoadCallbacks.LoadCallback callback) {
        this.manager = manager;
        this.callFromPreference = callFromPreference;
        this.activity = activity;
        this.callback = callback;
    }
}
