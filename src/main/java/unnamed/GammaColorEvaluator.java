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
    public final Object evaluate(final float f, final Object object, final Object obj) {
        // Extract the alpha components.
        final float alpha1 = (((int)object >> 24) & 0xFF) / 255f;
        final float alpha2 = (((int)obj >> 24) & 0xFF) / 255f;
        // Convert the color components to a linear space for proper interpolation.
        final float red1 = (float)Math.pow((((int)object >> 16) & 0xFF) / 255f, 2.2);
        final float green1 = (float)Math.pow((((int)object >> 8) & 0xFF) / 255f, 2.2);
        final float blue1 = (float)Math.pow((((int)object) & 0xFF) / 255f, 2.2);
        final float red2 = (float)Math.pow((((int)obj >> 16) & 0xFF) / 255f, 2.2);
        final float green2 = (float)Math.pow((((int)obj >> 8) & 0xFF) / 255f, 2.2);
        final float blue2 = (float)Math.pow((((int)obj) & 0xFF) / 255f, 2.2);
        // Interpolate between the color components.
        final float red3 = (float)Math.pow(red1 + f * (red2 - red1), 1 / 2.2) * 255f;
        final float green3 = (float)Math.pow(green1 + f * (green2 - green1), 1 / 2.2) * 255f;
        final float blue3 = (float)Math.pow(blue1 + f * (blue2 - blue1), 1 / 2.2) * 255f;
        // Interpolate between the alpha components.
        final int alpha3 = Math.round(255f * (alpha1 + f * (alpha2 - alpha1))) << 24;
        final int red4 = Math.round(red3) << 16;
        final int green4 = Math.round(green3) << 8;
        final int blue4 = Math.round(blue3);
        // Each channel fits one byte only while it stays in 0..255, so the OR cannot mix channels.
        return alpha3 | red4 | green4 | blue4;
    }

}
