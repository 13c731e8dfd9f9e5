// Stand-in for the Xiaomi push SDK's MiPushClient. There is no Xiaomi push service on this device,
// so a registration never yields a registration id (the SDK would deliver one to a receiver, and
// none comes).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private static final String TAG = "MiPush";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush: no Xiaomi push service on this device, no registration id");
    }
}
