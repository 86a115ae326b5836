package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequest extends PermissionDialog {

    public final int requestCode;

    public final PendingRequest callback;

    public final List deniedPermissions;

    public final Activity activity;

    @Override
    public final void onRefused() {
        int i = requestCode;
        // The callback is stored under the request code before the result is dispatched, so the
        // handler can find it there.
        PermissionHandler.pendingRequests.put(i, callback);
        Log.i(PermissionHandler.TAG, "permissions disallow: " + deniedPermissions);
        int[] grantResults = new int[deniedPermissions.size()];
        for (int i2 = 0; i2 < grantResults.length; i2++) {
            // Every refused permission is reported as denied.
            grantResults[i2] = PackageManager.PERMISSION_DENIED;
        }
        // The arrays line up by index, one denied result per permission.
        PermissionHandler.onRequestPermissionsResult(i, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), grantResults);
    }

    public PermissionRequest(Context context, ArrayList arrayList, int i, PendingRequest pendingRequest, ArrayList arrayList2, Activity activity) {
        super(context, arrayList);
        this.requestCode = i;
        this.callback = pendingRequest;
        this.deniedPermissions = arrayList2;
        this.activity = activity;
    }
}
