/*
 * Holds the constant NONE, set to zero, and calls ActivityTracker.getTag when the class loads.
 */
package unnamed;

public final class Defaults {

    public static final int NONE;

    static {
        NONE = 0;
        ActivityTracker.getTag(Defaults.class);
    }
}
