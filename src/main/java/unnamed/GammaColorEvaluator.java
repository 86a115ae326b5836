package unnamed;

import android.animation.TypeEvaluator;

/**
 * Blends two packed ARGB ints, with RGB mixed in linear light using a 2.2 power curve. Alpha is
 * mixed directly. For example, halfway from black to white gives 0.5^(1/2.2) × 255 ≈ 186, not 128.
 */
public final class GammaColorEvaluator implements TypeEvaluator
{
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    // This function interpolates between two colors, represented as Int.
    @Override
    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        // Extract the alpha components.
        final float alpha1 = (((int)startValue >> 24) & 0xFF) / 255f;
        final float alpha2 = (((int)endValue >> 24) & 0xFF) / 255f;
        // Convert the color components to a linear space for proper interpolation.
        final float red1 = (float)Math.pow((((int)startValue >> 16) & 0xFF) / 255f, 2.2);
        final float green1 = (float)Math.pow((((int)startValue >> 8) & 0xFF) / 255f, 2.2);
        final float blue1 = (float)Math.pow((((int)startValue) & 0xFF) / 255f, 2.2);
        final float red2 = (float)Math.pow((((int)endValue >> 16) & 0xFF) / 255f, 2.2);
        final float green2 = (float)Math.pow((((int)endValue >> 8) & 0xFF) / 255f, 2.2);
        final float blue2 = (float)Math.pow((((int)endValue) & 0xFF) / 255f, 2.2);
        // Interpolate between the color components.
        final float red3 = (float)Math.pow(red1 + fraction * (red2 - red1), 1 / 2.2) * 255f;
        final float green3 = (float)Math.pow(green1 + fraction * (green2 - green1), 1 / 2.2) * 255f;
        final float blue3 = (float)Math.pow(blue1 + fraction * (blue2 - blue1), 1 / 2.2) * 255f;
        // Interpolate between the alpha components.
        final int alpha3 = Math.round(255f * (alpha1 + fraction * (alpha2 - alpha1))) << 24;
        final int red4 = Math.round(red3) << 16;
        final int green4 = Math.round(green3) << 8;
        final int blue4 = Math.round(blue3);
        // Each channel fits one byte only while it stays in 0..255, so the OR cannot mix channels.
        return alpha3 | red4 | green4 | blue4;
    }

}
