/*
 * AlertDialog that uses the message as its title and can be shown without failing when its
 * activity is finishing or show throws.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dorlavia.stungun.free.R;

public final class SafeAlertDialog extends AlertDialog {
    public final void showSafely() {
        Context context = getContext();
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        try {
            this.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public SafeAlertDialog(final Context context, final CharSequence message) {
        super(context);
        setTitle(message);
    }

    public SafeAlertDialog(final Context context, final String message) {
        // Only the String overload applies the light dialog theme; the CharSequence overload uses
        // the default theme.
        super(context, R.style.ThemePDialogLight);
        setTitle(message);
    }
}
