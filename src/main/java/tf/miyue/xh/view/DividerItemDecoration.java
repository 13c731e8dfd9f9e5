package tf.miyue.xh.view;

import android.content.Context;

/**
 * The list divider of the moments feed: androidx's DividerItemDecoration (orientation 1 is
 * vertical), drawn with the drawable given to setDrawable.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
