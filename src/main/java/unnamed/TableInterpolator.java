/*
 * Interpolator that maps an input from 0 to 1 onto a table of evenly spaced sample values,
 * interpolating linearly between neighbouring entries.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public TableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(final float input) {
        // Inputs at or past either end return exactly 0 or 1, not the table's first or last value.
        if (input >= 1f)
            return 1f;
        else if (input <= 0f)
            return 0f;

        final float step = this.step;
        final float[] values = this.values;
        // Clamping to length minus 2 keeps position + 1 in range. Example: with 5 values the step
        // is 0.25, so input 0.6 gives position 2 and fraction (0.6 - 0.5) / 0.25 = 0.4.
        final int position = Math.min((int) ((values.length - 1) * input), values.length - 2);

        final float v = values[position];
        final float fraction = ((input - (position * step)) / step);
        return v + ((values[position + 1] - v) * fraction);
    }
}
