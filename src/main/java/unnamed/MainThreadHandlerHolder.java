/*
 * A handler provider whose constructor creates a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandlerHolder extends BaseHandler.Provider {

	public MainThreadHandlerHolder() {
		new Handler(Looper.getMainLooper());
	}
}
