package com.fenlavel.dynamic.utils;

import android.content.Context;

/**
 * Small helpers of the picker screens.
 */
public class Utils {

    /**
     * Density-independent pixels to pixels on this display, rounded.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The last segment of a path without its extension: "/a/b/clip.mp4" gives "clip", "/x/123"
     * gives "123"; null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
