/*
 * Joins text with a value's string form; a null on either side appears as "null".
 */
package unnamed;

public final class StringUtil {
    public static String concat(String text, Object value) {
        return text + value;
    }
}
