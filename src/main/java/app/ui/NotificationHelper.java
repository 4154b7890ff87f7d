package app.ui;

import android.app.Notification;
import android.content.Context;

import notification.NotificationBuilder;
import notification.NotificationSender;

import com.pelbelor.enhancer.R;

public final class NotificationHelper {

    /**
     * Builds a notification with the launcher icon and priority 0. A later call with the same
     * notificationId replaces the earlier one.
     */
    public static void showNotification(Context context, String channelId, int notificationId, String title, String text) {
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        builder.notification.icon = R.drawable.ic_launcher_foreground;
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.priority = 0;

        NotificationSender notificationManager = new NotificationSender(context);
        Notification notification = builder.build();

        // The side-channel flag is read from the built notification's extras. Missing extras count
        // as false.
        boolean isSideChanneled = notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel");
        if (isSideChanneled) {
            // Side-channel notifications are queued for delivery instead of being posted directly
            NotificationSender.NotifyTask task = new NotificationSender.NotifyTask(context.getPackageName(), notificationId, notification);
            // The lock makes sure that threads posting at the same time create only one shared
            // side-channel manager.
            synchronized (NotificationSender.sideChannelLock) {
                if (NotificationSender.sideChannelManager == null) {
                    NotificationSender.sideChannelManager = new NotificationSender.SideChannelManager(context.getApplicationContext());
                }
                NotificationSender.sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
            }
            // Once the task is queued, any directly posted notification with this id and a null
            // tag is cancelled.
            notificationManager.systemManager.cancel(null, notificationId);
        } else {
            notificationManager.systemManager.notify(null, notificationId, notification);
        }
    }
}
