/*
 * Logs the value DeviceIdHasher.md5AndroidId gives for the context under DeviceIdHasher's tag,
 * labelled as a test device id.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * In debug builds, names this device as a test device of the Audience Network.
 */
public final class AdvertisingIdTask {
    public final Context context;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    public void execute() {
        Log.i(DeviceIdHasher.TAG, "facebook test device " + DeviceIdHasher.md5AndroidId(context));
    }
}
