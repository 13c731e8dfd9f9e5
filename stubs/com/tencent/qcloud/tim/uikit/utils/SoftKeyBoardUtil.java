// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the height that panels taking the soft keyboard's
// place (faces, topics) are given: a third of the screen's height, a phone keyboard's usual share.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class SoftKeyBoardUtil {

    public static int getSoftKeyBoardHeight() {
        Context context = TUIKit.getAppContext();
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().heightPixels / 3;
    }
}
