package app.ui;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelbelor.enhancer.R;

public final class NotificationHelper {

    /**
     * Builds a notification with the launcher icon and priority 0. A later call with the same
     * notificationId replaces the earlier one.
     */
    public static void showNotification(Context context, String channelId, int notificationId, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setPriority(0);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = builder.build();

        // NotificationManagerCompat reads the side-channel flag from the built notification's
        // extras (missing extras count as false) and queues side-channel notifications itself.
        notificationManager.notify(null, notificationId, notification);
    }
}
