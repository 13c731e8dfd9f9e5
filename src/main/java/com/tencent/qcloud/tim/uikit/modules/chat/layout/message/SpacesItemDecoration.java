/*
 * Adds a fixed left gap between RecyclerView items in a row. It also offers a helper that scales a
 * value by the system display density.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap is in pixels, because outRect offsets are in pixels.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item except the first gets a left gap
        if(parent.getChildLayoutPosition(view) != 0) {
            outRect.left = space;
        }
    }

    /**
     * Multiplies by the system density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest integer. For example, 3 at density 1.5 gives 4.5 + 0.5 = 5.0, which
     * becomes 5.
     */
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }
}
