/*
 * Dialog button listener whose onClick does nothing, so a button using it only closes the dialog
 * through the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
