/*
 * For any broadcast it receives, first marks the MIUI and memory tweak preferences as not applied.
 * Only for boot-completed or locked-boot-completed actions does it then read five boot option
 * flags. It starts TweaksService in the foreground when at least one of those flags is true.
 */
package com.pelbelor.enhancer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.pelbelor.enhancer.R;
import com.pelbelor.enhancer.services.TweaksService;

public class BootReceiver extends BroadcastReceiver { 
  
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Retrieve default shared preferences
        final var settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Set MIUI tweaks as unapplied
        settings.edit().putBoolean(context.getString(R.string.pref_enable_disable_miui_tweaks),false).apply();
        // Set Memory tweaks as unapplied
        settings.edit().putBoolean(context.getString(R.string.pref_enable_disable_memory_tweaks),false).apply();
        if(intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            // Read the boot execution options
            final Object[] isTweakEnabled = new Object[5];
            for(int option = 0; option < isTweakEnabled.length;){
                // The pre-increment makes index 0 read execute_tweaks_on_boot_option_1 and index 4
                // read execute_tweaks_on_boot_option_5. The loop header has no update step because
                // this increment advances option.
                isTweakEnabled[option] = settings.getBoolean("execute_tweaks_on_boot_option_" + ++option,false);
            }

            // Only start TweaksService if any of the options is enabled
            if(((Boolean)isTweakEnabled[0]) || ((Boolean)isTweakEnabled[1]) || ((Boolean)isTweakEnabled[2])
            || ((Boolean)isTweakEnabled[3]) || ((Boolean)isTweakEnabled[4])){
                // A single true flag is enough to start the service here, and TweaksService then
                // runs only the first enabled option.
                context.startForegroundService(new Intent(context,TweaksService.class));
            }
        }
    }
}
