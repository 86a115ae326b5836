/*
 * Abstract base that merges a list of inputs into one work Data object, with a shared log tag.
 */
package unnamed;

import java.util.ArrayList;

public abstract class InputMerger {
    public static final String TAG = Logger2.makeTag("InputMerger");

    public abstract androidx.work.Data merge(ArrayList arrayList);
}
