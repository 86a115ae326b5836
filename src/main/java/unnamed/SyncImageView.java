/*
 * ImageView that starts out showing the platform's sync popup drawable.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class SyncImageView extends ImageView {
    public SyncImageView(Context context) {
        super(context);
        setImageResource(android.R.drawable.ic_popup_sync);
    }
}
