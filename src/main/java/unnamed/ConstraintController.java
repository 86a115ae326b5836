/*
 * Tracks which work specs depend on one kind of constraint and reports to a listener when the
 * tracked value changes. updateCandidates collects the IDs of specs that hasConstraint accepts and
 * registers or unregisters this controller with its ConstraintTracker. The tracker calls
 * onStateChanged with new values, and notifyListener reports the IDs as constrained when the value
 * is null or isConstrained holds, and as candidates otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    public final ConstraintTracker<T> tracker;
    public Listener listener;

    public T value;

    /**
     * Rebuilt on every updateCandidates; the same list object is handed to the callback.
     */
    public final ArrayList matchingIds = new ArrayList();

    public ConstraintController(ConstraintTracker<T> tracker2) {
        this.tracker = tracker2;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(T t);

    public final void updateCandidates(Collection<WorkSpec> workSpecs) {
        this.matchingIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                this.matchingIds.add(workSpec.id);
            }
        }
        // With no matching IDs the controller leaves the tracker; otherwise it joins under the
        // tracker's lock, and the first handler to join reads the initial state and starts
        // tracking.
        if (this.matchingIds.isEmpty()) {
            this.tracker.removeController(this);
        } else {
            ConstraintTracker<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                if (constraintTracker.handlers.add(this)) {
                    if (constraintTracker.handlers.size() == 1) {
                        constraintTracker.state = constraintTracker.readState();
                        Logger2 logger = Logger2.getInstance();
                        java.lang.String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.state);
                        int i = ConstraintTracker.LOG_LEVEL;
                        logger.debug();
                        constraintTracker.startTracking();
                    }
                    // Only a newly added controller receives the current state here; one already
                    // registered keeps its cached value.
                    onStateChanged(constraintTracker.state);
                }
            }
        }
        // Runs on every call with the cached value; notifyListener does nothing when no IDs
        // matched or no listener is set.
        notifyListener(this.listener, this.value);
    }

    @Override
    public final void onStateChanged(T t) {
        this.value = t;
        notifyListener(this.listener, t);
    }

    public final void notifyListener(Listener listener2, T t) {
        if (this.matchingIds.isEmpty() || listener2 == null) {
            return;
        }
        // Both branches cast the listener, so it must be a ConstraintsCallback.
        if (t == null || isConstrained(t)) {
            ArrayList<String> arrayList = this.matchingIds;
            ConstraintsCallback constraintsCallback = (ConstraintsCallback) listener2;
            synchronized (constraintsCallback.lock) {
                ConstraintsHandler constraintsHandler = constraintsCallback.handler;
                if (constraintsHandler != null) {
                    constraintsHandler.onConstraintsChanged(arrayList);
                }
            }
            return;
        }
        ArrayList<String> arrayList2 = this.matchingIds;
        ((ConstraintsCallback) listener2).onCandidates(arrayList2);
    }

    public interface Listener {
    }
}
