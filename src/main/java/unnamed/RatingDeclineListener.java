/*
 * Button handler for the rating dialog: it ignores which button was pressed and calls the
 * RatingManager's close callback, which must already be set.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "No" in the rating dialog: the screen goes on.
 */
public final class RatingDeclineListener implements DialogInterface.OnClickListener {
    public final RatingManager owner;

    public RatingDeclineListener(RatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.closeCallback.onClose();
    }
}
