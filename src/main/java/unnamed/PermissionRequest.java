/*
 * Permission dialog that handles the user refusing. On refusal it files its callback under the
 * request code, then reports each denied permission as refused through the shared handler's result
 * method.
 */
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

    public final List<String> deniedPermissions;

    public final Activity activity;

    @Override
    public final void onRefused() {
        // Registers the callback under the request code before the result is delivered below.
        PermissionHandler.pendingRequests.put(requestCode, callback);
        Log.i(PermissionHandler.TAG, "permissions disallow: " + deniedPermissions);
        // One result per denied permission, in list order; an empty list gives empty arrays.
        int[] grantResults = new int[deniedPermissions.size()];
        for (int i = 0; i < grantResults.length; i++) {
            // Every refused permission is reported as denied.
            grantResults[i] = PackageManager.PERMISSION_DENIED;
        }
        // Example: denied [CAMERA, RECORD_AUDIO] delivers those two names with [PERMISSION_DENIED,
        // PERMISSION_DENIED].
        PermissionHandler.onRequestPermissionsResult(requestCode, deniedPermissions.toArray(new String[deniedPermissions.size()]), grantResults);
    }

    public PermissionRequest(Context context, ArrayList<String> permissionKeys, int requestCode, PendingRequest callback, ArrayList<String> deniedPermissions, Activity activity) {
        // permissionKeys go to the parent dialog; deniedPermissions is what onRefused reports.
        super(context, permissionKeys);
        this.requestCode = requestCode;
        this.callback = callback;
        this.deniedPermissions = deniedPermissions;
        this.activity = activity;
    }
}
