/*
 * On cancel, for example by back or a tap outside the dialog, this calls the owning
 * RatingManager's close callback, which must be set by then.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The rating dialog cancelled: the screen goes on.
 */
public final class RatingCancelListener implements DialogInterface.OnCancelListener {
    public final RatingManager owner;

    public RatingCancelListener(RatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.closeCallback.onClose();
    }
}
