// Stand-in for the HeyTap (OPPO) push SDK's PushService, the Service that the vendor's push process
// starts to hand messages to the app. No vendor push process exists here, so nothing starts it
// with a message; if it is started anyway it has nothing to process and stops itself.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    private static final String TAG = "HeyTapPush";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A transparent data message; only logged, the app shows nothing for it. */
    public void processMessage(Context context, SptDataMessage message) {
        Log.i(TAG, "data message: " + message);
    }

    /** A command result (registration and the like); only logged. */
    public void processMessage(Context context, CommandMessage commandMessage) {
        Log.i(TAG, "command message: " + commandMessage);
    }

    /** A notification message; only logged. */
    public void processMessage(Context context, AppMessage appMessage) {
        Log.i(TAG, "app message: " + appMessage);
    }
}
