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
        String tag = ConsentApi.TAG;
        Log.i(tag, new StringBuilder("Handle dismissal by reloading form. ")
                .append(formError == null ? "" : formError.getMessage()).toString());
        Activity activity = listener.activity;
        int status = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        String msg = "ConsentStatus = " + ConsentManager.getStatusName(status);
        Log.i(tag, msg);
        listener.manager.loadForm(activity, listener.callback, false);
    }

    public FormDismissHandler(FormLoadListener listener) {
        super();
        this.listener = listener;
    }
}
