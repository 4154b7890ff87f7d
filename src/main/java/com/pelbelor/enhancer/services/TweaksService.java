package com.pelbelor.enhancer.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelbelor.enhancer.R;

import java.util.Random;

import app.ui.NativeShell;
import app.ui.NotificationHelper;
import app.ui.PreferenceStore;

import util.parcel.ParcelHelper;

/**
 * Runs at most one tweak group inside a foreground service, then posts a result notification under
 * the same random id, from 1 to 10000.
 */
public class TweaksService extends Service {

    public PreferenceStore settings;

    @Override
    public final IBinder onBind(Intent intent){
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Initialize options helper
        settings = new PreferenceStore(this);
        // Initialize or generate a notification id
        final int id = new Random().nextInt(10000) + 1;
        // Create tweaks notification channel
        final var channelId = getString(R.string.tweaks_notification_channel_id);
        final var channelName = getString(R.string.tweaks_notification_channel_name);
        final var channel = new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManagerCompat.from(this).createNotificationChannel(channel);
        // Create notification object
        final var notification = new NotificationCompat.Builder(this,getString(R.string.tweaks_notification_channel_id));
        notification.setSmallIcon(R.drawable.ic_launcher_foreground);
        notification.setContentTitle(getString(R.string.tweaks_notification_title));
        notification.setContentText(getString(R.string.tweaks_notification_ongoing_text));
        notification.setPriority(0);
        notification.setProgress(0,0,true);
        // Send the notification through our notification channel
        startForeground(id,notification.build());
        // onStartCommand is called on the main thread, so the wait and the tweaks run on a worker
        // thread and the main thread stays free.
        new Thread(() -> {
            try {
                // Sleep for 10 seconds
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so later code can still see it; the tweaks run
                // anyway.
                Thread.currentThread().interrupt();
            }

            // Read the boot execution options
            final boolean[] isTweakEnabled = new boolean[5];
            for(int option = 0; option < isTweakEnabled.length;){
                // Same 1-based keys as BootReceiver: slot 0 reads execute_tweaks_on_boot_option_1.
                isTweakEnabled[option] = settings.getBoolean("execute_tweaks_on_boot_option_" + ++option);
            }
            // Reset log file
            ParcelHelper.resetLogFile(this);

            // Stays false when no option is enabled, so the failure text is shown in that case.
            var isSuccessful = false;

            // Only the first enabled option is run
            if(isTweakEnabled[0]){
                // Run main tweaks
                isSuccessful = runTweak("-mainTweaks");
            } else if(isTweakEnabled[1]){
                // Run MIUI tweaks
                isSuccessful = runTweak("-miuiTweaks");
                // Marking MIUI tweaks as applied only on success reverses the reset BootReceiver makes
                // on every broadcast.
                if(isSuccessful){
                    settings.putBoolean(getString(R.string.pref_enable_disable_miui_tweaks),true);
                }
            } else if(isTweakEnabled[2]){
                // Run memory tweaks
                isSuccessful = runTweak("-memoryTweaks");
                if(isSuccessful){
                    // The memory flag likewise becomes true only after a successful run.
                    settings.putBoolean(getString(R.string.pref_enable_disable_memory_tweaks),true);
                }
            } else if(isTweakEnabled[3]){
                // Run Dalvik tweaks
                isSuccessful = runTweak("-dalvikTweaks");
            } else if(isTweakEnabled[4]){
                // Run junk cleaning
                isSuccessful = runTweak("-cleanJunk");
            }

            // Stop foreground service
            stopForeground(true);
            // Update notification text based on the tasks' execution result
            NotificationHelper.showNotification(this,getString(R.string.tweaks_notification_channel_id),id,
                getString(R.string.tweaks_notification_title),getString(isSuccessful
                ? R.string.tweaks_notification_success_text
                : R.string.tweaks_notification_failure_text));
            // Stop the service once the task completes running
            stopSelf();
        }).start();
        // If the process is killed, the system does not restart the service; a run happens only
        // after an explicit start.
        return START_NOT_STICKY;
    }

    /**
     * Returns true only when NativeShell.runBinary reports success for the given flag.
     */
    public final boolean runTweak(String flag){
        if(NativeShell.runBinary(this,flag)){
            return true;
        }
        return false;
    }
}
