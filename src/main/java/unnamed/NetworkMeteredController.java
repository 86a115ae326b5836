/*
 * Constraint controller for work whose spec requires a METERED network type. It is fed by the
 * shared network state tracker.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkMeteredController extends ConstraintController {
    static {
        Logger2.makeTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // Only specs that ask for METERED are handled; other network types are left to other
        // controllers.
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isMet(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Below API 26 the metered flag is not consulted, so any live connection gives false.
        if (Build.VERSION.SDK_INT < 26) {
            Logger2.get().log();
            return !networkState.connected;
        }
        return !networkState.connected || !networkState.metered;
    }
}
