// Stand-in for the vivo push SDK's PushClient. There is no vivo push service on this device:
// initialize() succeeds (it only keeps the context), turning push on reports a non-zero state, and
// there is no registration id.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    private static final String TAG = "VivoPush";

    /** State handed to IPushActionListener when the system has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (context == null) {
            throw new VivoPushException("context is null");
        }
        Log.i(TAG, "initialize: no vivo push service on this device");
    }

    /** Answered on the main thread with a non-zero state: push cannot be turned on here. */
    public void turnOnPush(final IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(STATE_NOT_SUPPORTED);
            }
        });
    }

    /** No registration took place, so there is no id. */
    public String getRegId() {
        return null;
    }
}
