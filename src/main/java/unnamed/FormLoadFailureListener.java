package unnamed;

import android.util.Log;

public final class FormLoadFailureListener implements ConsentFormLoadFailureListener {
    public final LoadCallbacks.LoadCallback callback;

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Log.i(ConsentApi.TAG, "AdConsentDialog fail " + formError.message);
        LoadCallbacks.LoadCallback callback = this.callback;
        if (callback != null) {
            ((ConsentPreferenceCallback) callback).onComplete();
        }
    }

    public FormLoadFailureListener(LoadCallbacks.LoadCallback callback) {
        super();
        this.callback = callback;
    }
}
