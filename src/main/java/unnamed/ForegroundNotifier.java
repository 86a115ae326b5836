/*
 * Posts a notification under a given id through a foreground service's notification manager when
 * run, so the post can be handed to a thread or handler as a Runnable.
 */
package unnamed;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundNotifier implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public ForegroundNotifier(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        // Reusing an id replaces the notification already shown under that id.
        this.service.mNotificationManager.notify(this.notificationId, this.notification);
    }
}
