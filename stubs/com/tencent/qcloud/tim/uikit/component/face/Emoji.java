// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): one face: its code in text (e.g. "[微笑]") and its image.
package com.tencent.qcloud.tim.uikit.component.face;

public class Emoji {

    private final String filter;
    private final int resId;

    Emoji(String filter, int resId) {
        this.filter = filter;
        this.resId = resId;
    }

    /** The face's code in text, e.g. "[微笑]". */
    public String getFilter() {
        return filter;
    }

    int getResId() {
        return resId;
    }
}
