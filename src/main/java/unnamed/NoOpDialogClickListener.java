package unnamed;

import android.content.DialogInterface;

/**
 * Ignores every click, whatever the button index.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
