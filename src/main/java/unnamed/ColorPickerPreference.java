/*
 * Persists one colour as an int under its key and edits it in a dialog. color holds the stored
 * value and pickedColor the choice made while the dialog is open. Only a positive close copies the
 * picker's colour into pickedColor and, if the change listener agrees, into color and storage.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.view.View;

/**
 * A colour stored as an int under its key, picked in a dialog with a ColorPickerView.
 */
public final class ColorPickerPreference extends DialogPreference {
    /**
     * White until onSetInitialValue loads the stored or default value.
     */
    public int color = Color.WHITE;
    public int pickedColor;
    public ColorPickerView pickerView;

    public ColorPickerPreference(Context context, String key) {
        super(context, null);
        setKey(key);
        setTitle(ListPreferences.translate(key));
        setDefaultValue(Color.WHITE);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.WHITE);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // With no stored value, the default is used, white from the constructor. Otherwise the
        // stored int is read, falling back to the current colour.
        color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setTitle(getTitle());
    }

    @Override
    public View onCreateDialogView() {
        // Resets the pending choice to the stored colour, so a cancelled earlier pick doesn't
        // carry into a new dialog.
        pickedColor = color;
        pickerView = new ColorPickerView(getContext(), new ColorPickerController(this, false), color, color, Color.BLACK, 1f);
        pickerView.setAdvancedMode(true);
        return pickerView;
    }

    public void setColor(int color) {
        pickedColor = color;
    }

    /**
     * Stores the picked colour, when its listener accepts it.
     */
    public void finishSelection() {
        // When the change listener refuses, color and storage keep their old value.
        if (callChangeListener(pickedColor)) {
            color = pickedColor;
            persistInt(color);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The picker's current colour wins over any value passed earlier through setColor.
            pickedColor = pickerView.currentColor;
            finishSelection();
        }
    }
}
