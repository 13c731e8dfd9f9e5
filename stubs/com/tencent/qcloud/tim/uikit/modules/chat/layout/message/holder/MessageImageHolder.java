// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the size rule of picture and video rows.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.res.Resources;
import android.view.ViewGroup;

public class MessageImageHolder {

    /** The longer side of a picture in a chat row, in dp. */
    private static final int MAX_SIDE_DP = 160;

    /**
     * Sizes params to a picture of width x height, scaled so that its longer side is 160 dp and the
     * proportions stay; e.g. 1000 x 500 at density 2 gives 320 x 160 px. A side that isn't positive leaves
     * params as they are.
     */
    public static ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, int width, int height) {
        if (params == null || width <= 0 || height <= 0) {
            return params;
        }
        int max = Math.round(MAX_SIDE_DP * Resources.getSystem().getDisplayMetrics().density);
        if (width >= height) {
            params.width = max;
            params.height = Math.max(1, Math.round((float) max * height / width));
        } else {
            params.height = max;
            params.width = Math.max(1, Math.round((float) max * width / height));
        }
        return params;
    }
}
