/*
 * Holds start and end line values; toString prints them next to four other fields that always show
 * fixed zeros.
 */
package unnamed;

public final class LayoutState {
    public int mStartLine = 0;
    public int mEndLine = 0;

    @Override
    public final String toString() {
        return "LayoutState{" +
                "mAvailable=0" +
                ", mCurrentPosition=0" +
                ", mItemDirection=0" +
                ", mLayoutDirection=0" +
                ", mStartLine=" + mStartLine +
                ", mEndLine=" + mEndLine +
                '}';
    }
}
