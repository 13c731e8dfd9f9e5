// Stand-in for Umeng Share's UMShareAPI. Sharing and third-party sign-in hand over to the WeChat or
// QQ app, and no such app is installed here, so no share or sign-in activity is ever started and
// there is no activity result to take back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static final String TAG = "UMShareAPI";

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results that belong to a share or sign-in; none was started, so there is nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + ": no share or sign-in is pending");
    }

    /** Drops what a share or sign-in kept for the calling screen; none is kept here. */
    public void release() {
        Log.d(TAG, "release");
    }
}
