// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): TUIKit's log, written to Android's log under a
// "TUIKit-" tag.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    public static void d(String tag, String message) {
        Log.d("TUIKit-" + tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i("TUIKit-" + tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e("TUIKit-" + tag, String.valueOf(message));
    }
}
