/*
 * Runnable that walks two pairs of parallel lists, views and their transition names. For each
 * index it passes the first pair's name and view to CompatHelpers.setViewTransitionName, then does
 * the same for the second pair.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class PairedTextUpdater implements Runnable {
    public final int count;
    public final ArrayList firstViews;
    public final ArrayList firstTexts;
    public final ArrayList secondViews;
    public final ArrayList secondTexts;

    public PairedTextUpdater(int count, ArrayList firstViews, ArrayList firstTexts, ArrayList secondViews, ArrayList secondTexts) {
        this.count = count;
        this.firstViews = firstViews;
        this.firstTexts = firstTexts;
        this.secondViews = secondViews;
        this.secondTexts = secondTexts;
    }

    @Override
    public final void run() {
        // All four lists must hold at least count elements, with Views and Strings in matching
        // positions. Otherwise get throws, or the cast fails partway through the loop.
        for (int i = 0; i < this.count; i++) {
            View view = (View) firstViews.get(i);
            String string = (String) firstTexts.get(i);
            CompatHelpers.setViewTransitionName(string, view);
            View view2 = (View) secondViews.get(i);
            String string2 = (String) secondTexts.get(i);
            CompatHelpers.setViewTransitionName(string2, view2);
        }
    }
}
