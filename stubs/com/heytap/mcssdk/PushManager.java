// Stand-in for the HeyTap (OPPO) push SDK's PushManager. There is no HeyTap push service on this
// device, so a registration never yields a token: the callback's onRegister gets an error code and
// no registration id, as on a phone without the vendor's service.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {

    private static final String TAG = "HeyTapPush";

    /** Result code handed to onRegister when the vendor's push service is not on the device. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registration is answered asynchronously on the main thread, like the SDK's own callback:
     * the error code with a null registration id.
     */
    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        Log.i(TAG, "register: no HeyTap push service on this device, no registration id");
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(ERROR_SERVICE_NOT_AVAILABLE, null);
            }
        });
    }
}
