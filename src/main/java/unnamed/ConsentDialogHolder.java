/*
 * Bundles a consent form, the activity, a load callback and a cancelable flag, plus the shared
 * default options, into one consent form listener object; the constructor only stores what it is
 * given.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzk;

public final class ConsentDialogHolder implements ConsentInfo.ConsentFormListener {

    public final DefaultOptions defaultOptions = DefaultOptions.DEFAULT;

    public final ConsentInfo consentForm;

    public final Activity activity;

    public final ConsentLoader.LoadCallback callback;

    public final boolean cancelable;

    public ConsentDialogHolder(zzk consentForm, Activity activity, ConsentRequest.Callback callback, boolean cancelable) {

        this.consentForm = consentForm;

        this.activity = activity;

        this.callback = callback;

        this.cancelable = cancelable;
    }
}
