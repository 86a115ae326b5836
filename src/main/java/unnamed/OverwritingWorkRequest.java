/*
 * Builds a work request whose spec uses OverwritingInputMerger, so when several inputs are merged,
 * a later value replaces an earlier one under the same key.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OverwritingInputMerger;

public final class OverwritingWorkRequest extends BaseWorkRequest {

    public OverwritingWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }
    
    public static final class Builder
            extends BaseWorkRequest.Builder<Builder, OverwritingWorkRequest> {

        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
            workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }
    }
}
