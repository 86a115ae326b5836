/*
 * Touch handler that returns false for every event, so the view goes on to its own click handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the prefs icon's touches through to its click listener.
 */
public final class PrefsTouchListener implements View.OnTouchListener {
    public final FlashActivity activity;

    public PrefsTouchListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
