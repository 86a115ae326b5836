/*
 * Base for constraint trackers whose state comes from system broadcasts. startTracking registers
 * one shared receiver on the app context with the subclass's filter, stopTracking unregisters it,
 * and each non-null intent received goes to handleIntent. Android throws when a receiver that is
 * not registered is unregistered, so stopTracking must follow a matching startTracking.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverConstraintTracker<T> extends ConstraintTracker<T> {

	static {
		Logger2.createTag("BrdcstRcvrCnstrntTrckr");
	}

	/**
	 * The same receiver instance is used for register and unregister, which Android needs to match
	 * them.
	 */
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null) {
				handleIntent(intent);
			}
		}
	};

	public ReceiverConstraintTracker(Context context, TaskExecutor taskExecutor) {
		super(context, taskExecutor);
	}

	@Override
	public final void startTracking() {
		String.format("%s: registering receiver", getClass().getSimpleName());
		Logger2.get().debug();
		appContext.registerReceiver(receiver, getIntentFilter());
	}

	@Override
	public final void stopTracking() {
		String.format("%s: unregistering receiver", getClass().getSimpleName());
		Logger2.get().debug();
		appContext.unregisterReceiver(receiver);
	}

	/**
	 * Read on each startTracking call to choose which broadcasts reach handleIntent.
	 */
	public abstract IntentFilter getIntentFilter();

	public abstract void handleIntent(Intent intent);
}
