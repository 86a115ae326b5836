/*
 * Constraint controller for work that needs an unmetered network: it reads the shared network
 * tracker, picks the work specs the constraint applies to, and judges which tracked network states
 * satisfy it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerHolder.getInstance(context, taskExecutor).networkTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        final NetworkType networkType = workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED counts only from Android 11 (API R) on; on older releases only
        // UNMETERED matches.
        return networkType == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public final boolean isAcceptedValue(Object value) {
        NetworkState state = (NetworkState) value;
        // A state whose required flag is false always passes; otherwise met decides.
        return !state.required || state.met;
    }
}
