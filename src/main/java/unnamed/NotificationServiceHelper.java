/*
 * Looks up the NotificationManager system service for a context and returns it typed as Object.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationServiceHelper {
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);

    }

}
