/*
 * Holds one static int shared across the program; it starts at zero.
 */
package unnamed;

public final class FlagHolder {
    public static int flags;
}
