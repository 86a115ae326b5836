/*
 * Checks and requests runtime permissions. request answers at once for permissions already granted
 * and hands the rest to PermissionRequest, whose explaining dialog comes before the system
 * request. The system's answer comes back through onRequestPermissionsResult. That method looks up
 * the waiting callback in pendingRequests by request code and reports each permission to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runtime permissions: a dialog tells why, then the system asks.
 */
public final class PermissionHandler {
    public static final String TAG = ActivityTracker.getTag(PermissionHandler.class);
    /**
     * Keyed by request code. A code's callback is removed at its first result, so a second result
     * for the same code reaches nobody.
     */
    public static final HashMap<Integer, PendingRequest> pendingRequests = new HashMap<>();

    public static boolean hasCameraPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers at once for permissions already granted; the others are explained in a dialog
     * before the system request.
     */
    public static void request(Activity activity, PendingRequest callback, int requestCode, ArrayList<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                // A callback may therefore be called here for some permissions and later from
                // onRequestPermissionsResult for the others.
                callback.onResult(permission, true);
            } else {
                denied.add(permission);
            }
        }
        // When every permission is already granted, no dialog is shown.
        if (!denied.isEmpty()) {
            new PermissionRequest(activity, denied, requestCode, callback, denied, activity).dialog.showSafely();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest callback = pendingRequests.remove(requestCode);
        // A code with no entry, such as one already answered, reports nothing.
        if (callback != null) {
            for (int i = 0; i < permissions.length; i++) {
                // The two arrays are walked in parallel, so index i of grantResults answers
                // permissions[i].
                callback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
