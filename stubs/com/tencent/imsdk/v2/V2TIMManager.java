// Stand-in for the Tencent IM SDK's V2 API (com.tencent.imsdk.v2): the V2 entry point. It shares the one
// SDK (TIMManager) with the older API; its listener hears of the link to the IM relay.
package com.tencent.imsdk.v2;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        TIMManager.getInstance().setSDKListener(listener);
        return TIMManager.getInstance().init(context, new TIMSdkConfig(sdkAppID));
    }

    /** Stops the SDK: the user is logged out and the listener is let go. */
    public void unInitSDK() {
        TIMManager.getInstance().logout(null);
        TIMManager.getInstance().setSDKListener(null);
    }
}
