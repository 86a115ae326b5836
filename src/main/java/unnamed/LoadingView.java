/*
 * A frame that stacks an overlay view under a centred column holding a spinner icon and a message
 * text. Children draw in the order they are added, so the column sits over the overlay.
 * setLoadingColor only records the colour; nothing here paints with it or animates the spinner.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A turning spinner and a message over an overlay, while the apps list loads.
 */
public final class LoadingView extends FrameLayout {
    public final View overlay;
    public final ImageView spinner;
    public final TextView messageView;
    public int loadingColor;

    public LoadingView(Context context) {
        super(context);
        overlay = new View(context);
        // Added before the column so that it lies beneath it.
        addView(overlay);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        spinner = new ImageView(context);
        spinner.setImageResource(android.R.drawable.ic_popup_sync);
        column.addView(spinner);
        messageView = new TextView(context);
        column.addView(messageView);
        addView(column);
    }

    public void setLoadingColor(int color) {
        loadingColor = color;
    }
}
