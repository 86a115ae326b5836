/*
 * Groups a controller handle, a connection callback and a component name into one value with final
 * fields; the constructor leaves pendingIntent null.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;

public final class ComponentBinding {
    public final ControllerHandle controller;
    public final ConnectionCallback connection;
    public final ComponentName component;
    public final PendingIntent pendingIntent;

    public ComponentBinding(ControllerHandle controller,
                            ConnectionCallbackImpl connection,
                            ComponentName component) {
        this.controller = controller;
        this.connection = connection;
        this.component = component;
        this.pendingIntent = null;
    }

}
