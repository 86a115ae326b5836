/*
 * Wraps the Google User Messaging Platform consent calls behind one shared instance. isSupported
 * reads the current consent status and reports true only for OBTAINED or REQUIRED. loadForm starts
 * an asynchronous form load: success goes to FormLoadListener and failure to
 * FormLoadFailureListener, both carrying the caller's callback. getStatusName turns status codes
 * into names for the log lines of these classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager implements ConsentApi {
    public static final ConsentManager INSTANCE = new ConsentManager();

    /**
     * A null ConsentInformation, or a status of NOT_REQUIRED or UNKNOWN, yields false.
     */
    public boolean isSupported(Context activity) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (consentInformation == null) {
            Log.i(ConsentApi.TAG, "isSupported fail consentInformation is null");
            return false;
        } else {
            int status = consentInformation.getConsentStatus();
            if (status != ConsentInformation.ConsentStatus.OBTAINED && status != ConsentInformation.ConsentStatus.REQUIRED) {
                Log.i(ConsentApi.TAG, "isSupported is false - " + getStatusName(status));
                return false;
            } else {
                Log.i(ConsentApi.TAG, "isSupported is true - " + getStatusName(status));
                return true;
            }
        }
    }

    public void loadForm(Activity activity, LoadCallbacks.LoadCallback callback, boolean callFromPreference) {
        Log.i(ConsentApi.TAG, "loadForm");
        // callFromPreference goes to FormLoadListener, where true shows the form regardless of
        // status. This manager is passed too, so a dismissal can reload the form.
        FormLoadListener formLoadCallback = new FormLoadListener(this,
                callFromPreference, activity, callback);
        FormLoadFailureListener formLoadFailureCallback = new FormLoadFailureListener(callback);
        UserMessagingPlatform.loadConsentForm(activity, formLoadCallback, formLoadFailureCallback);
    }

    /**
     * Any value other than NOT_REQUIRED, REQUIRED or OBTAINED maps to UNKNOWN.
     */
    public static String getStatusName(int status) {
        String name;
        if (status != ConsentInformation.ConsentStatus.OBTAINED) {
            if (status != ConsentInformation.ConsentStatus.REQUIRED) {
                if (status != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    name = "UNKNOWN";
                } else {
                    name = "NOT_REQUIRED";
                }
            } else {
                name = "REQUIRED";
            }
        } else {
            name = "OBTAINED";
        }

        return name;
    }
}
