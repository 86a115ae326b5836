/*
 * Abstract adapter base that stores one layout resource id under two field names and a
 * LayoutInflater taken from the context, for subclasses to inflate views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class LayoutBaseAdapter extends ContextAdapter {

    public final int resourceId;

    public final int layoutResId;

    public final LayoutInflater inflater;

    @Deprecated
    public LayoutBaseAdapter(Context context, int resourceId) {
        super(context);

        // Both fields always hold the same id.
        this.layoutResId = this.resourceId = resourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
