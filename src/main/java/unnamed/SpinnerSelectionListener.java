/*
 * When an item is selected, lets the owner's drop-down list show its selection highlight again.
 * Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public final SpinnerOwner owner;

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// -1 is AdapterView.INVALID_POSITION. An owner without a drop-down list is skipped.
		if (position != -1) {

			DialogList dialogList = owner.dropDownList;

			if (dialogList != null) {

				dialogList.setListSelectionHidden(false);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	public SpinnerSelectionListener(SpinnerOwner owner) {

		this.owner = owner;
	}
}
