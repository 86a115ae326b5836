/*
 * Reacts to the user closing a consent form by logging any error message and the current status,
 * then loading the form again with callFromPreference false. The reload passes through
 * FormLoadListener's status check, so the form reappears only while consent stays REQUIRED and the
 * splash is not dismissed.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class FormDismissHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final FormLoadListener listener;

    @Override
    public void onConsentFormDismissed(FormError formError) {
        Log.i(ConsentApi.TAG, "Handle dismissal by reloading form. " + (formError == null ? "" : formError.getMessage()));
        Activity activity = listener.activity;
        int status = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        Log.i(ConsentApi.TAG, "ConsentStatus = " + ConsentManager.getStatusName(status));
        // Reuses the activity, manager and callback of the listener that showed the form.
        listener.manager.loadForm(activity, listener.callback, false);
    }

    public FormDismissHandler(FormLoadListener listener) {
        this.listener = listener;
    }
}
