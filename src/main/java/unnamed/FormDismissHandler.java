package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzd;

public final class FormDismissHandler implements ConsentForm.ConsentFormDismissCallback {
    public final FormLoadListener listener;

    @Override
    public void onDismissed(FormError formError) {
        String tag = ConsentApi.TAG;
        Log.i(tag, new StringBuilder("Handle dismissal by reloading form. ")
                .append(formError == null ? "" : formError.message).toString());
        Activity activity = listener.activity;
        int status = zzd.zza(activity).zzb().getConsentStatus();
        String msg = "ConsentStatus = " + ConsentManager.getStatusName(status);
        Log.i(tag, msg);
        listener.manager.loadForm(activity, listener.callback, false);
    }

    public FormDismissHandler(FormLoadListener listener) {
        super();
        this.listener = listener;
    }
}
