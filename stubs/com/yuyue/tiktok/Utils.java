// Stand-in for the copied tiktok player's Utils (com.yuyue.tiktok, a copy of DKVideoPlayer's example).
package com.yuyue.tiktok;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Utils {

    /** Takes v out of its parent, so that it can be added elsewhere. */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
