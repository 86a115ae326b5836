/*
 * A Runnable that, when run, asks the processor's workProcessor to start the work spec with the
 * stored id and runtime extras. All three fields are final and set at construction.
 */
package unnamed;

import androidx.work.WorkerParameters;

public final class StartWorkTask implements Runnable {

    public final WorkManagerCore processor;
    public final String workSpecId;
    public final WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkTask(
            WorkManagerCore processor,
            String workSpecId,
            WorkerParameters.RuntimeExtras runtimeExtras) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        processor.workProcessor.startWork(workSpecId, runtimeExtras);
    }
}
