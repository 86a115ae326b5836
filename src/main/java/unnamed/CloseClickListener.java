/*
 * Finishes the given activity when the close button is tapped, returning to the screen below it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The close button of the apps screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
