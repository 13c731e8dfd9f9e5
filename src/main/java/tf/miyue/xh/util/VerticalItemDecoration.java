/*
 * Spaces RecyclerView items vertically by adding mSpace below every item. When enabled, it also
 * adds mSpace above the item at adapter position 0, so n items get n+1 gaps.
 */
package tf.miyue.xh.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private boolean enableTopSpace;

    public VerticalItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }

    public VerticalItemDecoration(int mSpace, boolean enableTopSpace) {
        this.mSpace = mSpace;
        this.enableTopSpace = enableTopSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = mSpace;
        // Only the view bound to adapter position 0 gets top space, so gaps between items are
        // never doubled.
        if (enableTopSpace && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
