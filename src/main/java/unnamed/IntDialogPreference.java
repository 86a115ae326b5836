/*
 * A DialogPreference holding an int in value, whose dialog body is a vertical layout around the
 * subclass's input view. The framework sets the starting value through onGetDefaultValue and
 * onSetInitialValue. After that, setValue keeps a new value in memory and writes it through
 * applyVolume, while syncValue only writes to storage.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.LinearLayout;

/**
 * An int stored under its key, edited in a dialog built by the subclass.
 */
public abstract class IntDialogPreference extends DialogPreference {
    public int value;

    public IntDialogPreference(Context context, String key, int defaultValue) {
        super(context, null);
        setKey(key);
        this.value = defaultValue;
        // Also registered as the framework default, so on a fresh install onSetInitialValue
        // receives it.
        setDefaultValue(defaultValue);
    }

    public abstract View createInputView();

    public LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createInputView());
        return layout;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setTitle(getTitle());
    }

    @Override
    public View onCreateDialogView() {
        return createLayout();
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Falls back to the current field value when the attribute holds no int.
        return a.getInt(index, value);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the stored int is read, keeping the current value if none is stored;
        // otherwise the framework's default object is unboxed.
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
    }

    /**
     * Keeps the value, stores it and applies it.
     */
    public void setValue(int value) {
        this.value = value;
        applyVolume();
    }

    /**
     * Stores a value read from elsewhere, without applying it.
     */
    public void syncValue(int value) {
        // The value field is left as it is here.
        persistInt(value);
    }

    public void applyVolume() {
        persistInt(value);
    }
}
