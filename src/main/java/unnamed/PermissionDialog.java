/*
 * Builds an alert dialog that lists, for each permission key, a bold resolved name above a
 * resolved ".msg" description in a vertical layout. The dialog has "authorized" and "refused"
 * buttons that share one listener. On the positive button, the listener treats this object as a
 * PermissionRequest and registers its callback in PermissionHandler.pendingRequests under the
 * request code. It then asks the request's activity for the denied permissions. The negative
 * button and cancelling the dialog both route to onRefused.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionDialog {

    // Called when the user refuses the request.
    public void onRefused() {
        throw null;
    }

    public final SafeAlertDialog dialog;

    /**
     * One listener serves both buttons and branches on which button was pressed.
     */
    public final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The cast requires this instance to be a PermissionRequest; any other subclass
                // throws ClassCastException here.
                PermissionRequest request = (PermissionRequest) PermissionDialog.this;
                HashMap<Integer, PendingRequest> callbacks = PermissionHandler.pendingRequests;
                int requestCode = request.requestCode;
                // The callback is registered before the request goes out so the result can be
                // matched by request code. Any earlier entry with the same code is replaced.
                callbacks.put(requestCode, request.callback);
                List<String> permissions = request.deniedPermissions;
                Log.i(PermissionHandler.TAG, "request permissions : " + permissions);
                // The array is sized to the list, so toArray fills it directly and returns it.
                String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                request.activity.requestPermissions(permissionArray, requestCode);
            } else {
                PermissionDialog.this.onRefused();
            }
        }

    };

    public PermissionDialog(final Context context, final ArrayList<String> permissionKeys) {
        dialog = new SafeAlertDialog(context, ResourceStrings.getResolvedString("android.permission.title"));
        Context dialogContext = dialog.getContext();
        LinearLayout linearLayout = new LinearLayout(dialogContext);
        // Each key adds two views, a name and its message, so n keys produce 2n children in order.
        for (int i = 0; i < permissionKeys.size(); i++) {
            final String permissionKey = permissionKeys.get(i);
            TextView permNameTextView = new TextView(dialog.getContext());
            permNameTextView.setText(ResourceStrings.getResolvedString(permissionKey));
            permNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
            // Horizontal padding is 15 dp, and only the first name gets 15 dp of top padding.
            // Spacing between later entries comes from the 15 dp bottom padding of the message
            // above; with two keys, the second name has top 0 but follows that 15 dp gap.
            permNameTextView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), i == 0 ? DimensionUtil.dpToPx(context, 15) : 0, DimensionUtil.dpToPx(context, 15), 0);
            linearLayout.addView
                    (
                            permNameTextView,
                            new LinearLayout.LayoutParams
                                    (
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                    );
            TextView permMsgTextView = new TextView(dialog.getContext());
            // The description text is looked up under the permission key with ".msg" appended.
            permMsgTextView.setText(ResourceStrings.getResolvedString(permissionKey + ".msg"));
            permMsgTextView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), 0, DimensionUtil.dpToPx(context, 15), DimensionUtil.dpToPx(context, 15));
            linearLayout.addView
                    (
                            permMsgTextView,
                            new LinearLayout.LayoutParams
                                    (
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                    );
        }
        linearLayout.setGravity(Gravity.LEFT);
        // Vertical orientation stacks each name directly above its message.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        dialog.setView(linearLayout);
        dialog.setButton
                (
                        DialogInterface.BUTTON_POSITIVE,
                        ResourceStrings.getResolvedString("authorized"),
                        confirmListener
                );
        dialog.setButton
                (
                        DialogInterface.BUTTON_NEGATIVE,
                        ResourceStrings.getResolvedString("refused"),
                        confirmListener
                );
        // Cancelling the dialog, for example with the back key, is handled the same as pressing
        // the refused button.
        dialog.setOnCancelListener
                (
                        dialog -> onRefused()
                );
    }

}
