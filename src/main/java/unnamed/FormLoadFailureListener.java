/*
 * Handles a failed consent form load by logging the error and completing the callback, so the
 * caller goes on without a form.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class FormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final LoadCallbacks.LoadCallback callback;

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Log.i(ConsentApi.TAG, "AdConsentDialog fail " + formError.getMessage());
        // A null callback leaves nothing to notify.
        if (callback != null) {
            callback.onComplete();
        }
    }

    public FormLoadFailureListener(LoadCallbacks.LoadCallback callback) {
        this.callback = callback;
    }
}
