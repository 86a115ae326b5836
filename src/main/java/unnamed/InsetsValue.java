/*
 * An immutable four-edge inset value that converts to the platform Insets type. It compares and
 * hashes by its four fields.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsValue {
    public static final InsetsValue EMPTY = new InsetsValue(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        // The OR is zero only when all four values are zero, so every all-zero request returns the
        // one shared EMPTY instance.
        return (left | top | right | bottom) == 0
                ? EMPTY
                : new InsetsValue(left, top, right, bottom);
    }

    public final Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so equality stays symmetric.
        if (o == null || InsetsValue.class != o.getClass()) return false;

        InsetsValue insets = (InsetsValue) o;
        return bottom == insets.bottom
                && left == insets.left
                && right == insets.right
                && top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order left, top, right, bottom with multiplier 31, so the
        // hash depends on the order of the edges.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom + '}';
    }
}
