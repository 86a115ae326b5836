/*
 * TextView type that takes all its behavior unchanged from BaseThemedTextView.
 */
package unnamed;

public final class ThemedTextView extends BaseThemedTextView
{
}
