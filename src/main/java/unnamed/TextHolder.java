/*
 * A ControllerHolder subclass that adds a mutable text field.
 */
package unnamed;

public final class TextHolder extends ControllerHolder {

    public CharSequence text;

}
