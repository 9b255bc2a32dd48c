/*
 * Forwards every broadcast it receives to GcmIntentService by readdressing the same intent, so its
 * extras reach the service.
 */
package calmedor.storysounds.calculator.poems.songs.valentine.fit.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(intent.setClass(context, GcmIntentService.class));
    }
}
