/*
 * Base for update sources holding listeners, an active flag and an abstract update step.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerSupport {

    public final CopyOnWriteArrayList<UpdateListener> listeners = new CopyOnWriteArrayList<UpdateListener>();
    public boolean active = false;

    public abstract void update();
}
