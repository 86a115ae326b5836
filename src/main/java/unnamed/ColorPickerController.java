/*
 * Connects a ColorPickerView to the ColorPickerPreference whose dialog shows it; that preference
 * passes closeOnSelect as false.
 */
package unnamed;

/**
 * Links a ColorPickerView to the preference whose dialog shows it.
 */
public final class ColorPickerController implements ColorPickerView.ColorPickerHost {
    public final ColorPickerPreference dialog;
    public final boolean closeOnSelect;

    public ColorPickerController(ColorPickerPreference dialog, boolean closeOnSelect) {
        this.dialog = dialog;
        this.closeOnSelect = closeOnSelect;
    }
}
