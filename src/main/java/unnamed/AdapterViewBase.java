/*
 * ViewBase subclass whose only addition is a constructor that passes the adapter up.
 */
package unnamed;

public final class AdapterViewBase extends ViewBase {
    public AdapterViewBase(androidx.recyclerview.widget.a adapter) {
        super(adapter);
    }
}
