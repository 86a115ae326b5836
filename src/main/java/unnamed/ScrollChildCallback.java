/*
 * Nested scroll host that also receives a child's consumed and unconsumed scroll distances.
 */
package unnamed;

import android.view.View;

public interface ScrollChildCallback extends NestedScrollHost {
    void scrollChild(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed);
}
