/*
 * An integer preference stored under preference.volume.key with default 5, edited in a dialog with
 * a seek bar over min to max (0 to 10). The bar's progress is the value minus min. Each move saves
 * the value at once and updates a center label, which sits between min and max labels below the
 * bar.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public class VolumeSeekPreference extends IntDialogPreference implements SeekBar.OnSeekBarChangeListener {

    public TextView valueText;
    public final boolean showLabels;

    public int max;
    public int min;

    public VolumeSeekPreference(Context context) {
        super(context, "preference.volume.key", 5);
        setTitle(ResourceStrings.getResolvedString("preference.volume.key"));

        this.max = 10;
        this.min = 0;
        this.showLabels = true;

    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Each move is already saved by onProgressChanged, so the dialog is left without a
        // negative button.
        builder.setNegativeButton(null, null);
    }

    @Override
    public final void setValue(int defaultValue) {
        super.setValue(defaultValue);
    }

    @Override
    public final View createInputView() {
        SeekBar seekBar = new SeekBar(getContext());
        // Progress runs from 0 to max - min. Example: with min 2 and max 10, a value of 5 becomes
        // progress 3 on a 0..8 bar.
        seekBar.setMax(max - min);
        seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Progress is set before the listener is attached, so placing the bar at its start does
        // not trigger a save.
        seekBar.setProgress(value - min);
        seekBar.setOnSeekBarChangeListener(this);

        seekBar.setPadding(20, 20, 20, 20);

        return seekBar;
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        Style.applyPreferenceStyle(view);
    }

    @Override
    public final LinearLayout createLayout() {
        LinearLayout linearLayout = super.createLayout();

        if (showLabels) {
            BorderContainerLayout labels = new BorderContainerLayout(getContext());
            labels.setPadding(20, 0, 20, 20);

            TextView minText = new TextView(getContext());
            Style.setTextViewStyle(minText, "style.text.size", "style.text.color");
            minText.setText(ResourceStrings.getStringResource("preference.volume.min"));
            labels.setLeft(minText);

            TextView centerText = new TextView(getContext());
            Style.setTextViewStyle(centerText, "style.text.size", "style.text.color");
            // valueText exists only when showLabels is true, and onProgressChanged needs it.
            valueText = centerText;
            centerText.setText(String.valueOf(value));
            centerText.setGravity(Gravity.CENTER);
            labels.setCenter(valueText);

            TextView maxText = new TextView(getContext());
            Style.setTextViewStyle(maxText, "style.text.size", "style.text.color");
            maxText.setText(String.valueOf(max));
            labels.setRight(maxText);
            // Replaces the number set above, so the right label ends up showing the string
            // resource.
            maxText.setText(ResourceStrings.getStringResource("preference.volume.max"));

            linearLayout.addView(labels);
        }

        return linearLayout;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores and shows every change at once, including ones not made by the user, and adds min
        // back to get the value.
        super.setValue(progress + min);
        // Requires createLayout to have built the labels first, or valueText is null here.
        valueText.setText(String.valueOf(progress + min));

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seek) {
    }

}
