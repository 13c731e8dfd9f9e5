// Stand-in for the FaceUnity demo module's panel base (com.faceunity.nama.control.BaseControlView; the module
// is not available), which the project's FaceBeautyControlForCallView extends: the context, the state of the
// panel's bottom part and its animation, and the helpers for the item lists and the confirm dialog.
package com.faceunity.nama.control;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.nama.base.BaseListAdapter;
import com.faceunity.nama.base.BaseViewHolder;

public class BaseControlView extends FrameLayout {

    /** Told how far the bottom part is open (0..1) as it opens or closes. */
    public interface OnBottomAnimatorChangeListener {
        void onBottomAnimatorChangeListener(float showRate);
    }

    protected Context mContext;
    /** Whether the bottom part is open (or opening). */
    protected boolean isBottomShow;
    protected ValueAnimator bottomLayoutAnimator;
    protected OnBottomAnimatorChangeListener onBottomAnimatorChangeListener;

    public BaseControlView(Context context) {
        this(context, null);
    }

    public BaseControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /** Lays the list out as one horizontal row. */
    protected void initHorizontalRecycleView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Moves the selection mark from the item at oldPosition to the one at newPosition. */
    protected <T> void changeAdapterSelected(BaseListAdapter<T> adapter, int oldPosition, int newPosition) {
        BaseViewHolder oldHolder = adapter.getViewHolderByPosition(oldPosition);
        if (oldHolder != null) {
            oldHolder.itemView.setSelected(false);
        } else if (oldPosition >= 0 && oldPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(oldPosition);
        }
        BaseViewHolder newHolder = adapter.getViewHolderByPosition(newPosition);
        if (newHolder != null) {
            newHolder.itemView.setSelected(true);
        } else if (newPosition >= 0 && newPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(newPosition);
        }
    }

    /** Asks to confirm the message; onConfirm runs if the user does. */
    protected void showDialog(String message, Runnable onConfirm) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .show();
    }
}
