/*
 * A shared empty ElementBase value. Any two SharedEmptyValue objects are equal and share one hash
 * code, so instances made with the deprecated public constructor still match INSTANCE.
 */
package unnamed;

public final class SharedEmptyValue extends ElementBase {

    public static final SharedEmptyValue INSTANCE = new SharedEmptyValue();

    @Deprecated
    public SharedEmptyValue() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SharedEmptyValue;
    }

    @Override
    public int hashCode() {
        return SharedEmptyValue.class.hashCode();
    }
}
