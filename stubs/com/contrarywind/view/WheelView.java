// Stand-in for WheelView (com.contrarywind.view.WheelView), which no registry here serves: a column
// of rows with the current item in the middle row and its neighbours above and below. Dragging the
// column moves the current item by one per row height; tapping a row makes its item current.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private final List<TextView> mRows = new ArrayList<>();
    private int mVisibleCount = 7;
    private int mItemHeight;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private boolean mAlphaGradient;
    private float mTextSizeSp = 18;
    private String mLabel;
    private final Paint mDividerPaint = new Paint();

    private final int mTouchSlop;
    private float mDownY;
    private int mDownItem;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        buildRows();
    }

    // ------------------------------------------------------------------ settings

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        updateRows();
    }

    /** Number of rows shown; an even number is made odd so that one row is the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        mVisibleCount = Math.max(1, visibleCount);
        buildRows();
    }

    /** Height of one row in pixels. */
    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        for (TextView row : mRows) {
            row.getLayoutParams().height = itemHeight;
        }
        requestLayout();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = clamp(mCurrentItem);
        updateRows();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = clamp(currentItem);
        updateRows();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setDividerColor(int dividerColor) {
        mDividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        updateRows();
    }

    public void setTextSize(float sizeSp) {
        mTextSizeSp = sizeSp;
        for (TextView row : mRows) {
            row.setTextSize(sizeSp);
        }
    }

    /** Text put after every item, e.g. "年". */
    public void setLabel(String label) {
        mLabel = label;
        updateRows();
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // ------------------------------------------------------------------ rows

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private void buildRows() {
        removeAllViews();
        mRows.clear();
        for (int r = 0; r < mVisibleCount; r++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setTextSize(mTextSizeSp);
            final int offset = r - mVisibleCount / 2;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexAt(offset);
                    if (index >= 0) {
                        select(index);
                    }
                }
            });
            mRows.add(row);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        }
        updateRows();
    }

    /** The item shown offset rows below the middle one, or -1 for an empty row. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = mCurrentItem + offset;
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private String textOf(Object item) {
        String text;
        if (item == null) {
            text = "";
        } else if (item instanceof IPickerViewData) {
            text = ((IPickerViewData) item).getPickerViewText();
        } else {
            text = item.toString();
        }
        return mLabel == null ? text : text + mLabel;
    }

    private void updateRows() {
        int middle = mVisibleCount / 2;
        for (int r = 0; r < mRows.size(); r++) {
            TextView row = mRows.get(r);
            int index = indexAt(r - middle);
            row.setText(index < 0 ? "" : textOf(mAdapter.getItem(index)));
            row.setTextColor(r == middle ? TEXT_COLOR_CENTER : TEXT_COLOR_OUT);
            if (mAlphaGradient && middle > 0) {
                row.setAlpha(1f - 0.8f * Math.abs(r - middle) / middle);
            } else {
                row.setAlpha(1f);
            }
        }
    }

    private void select(int index) {
        int old = mCurrentItem;
        setCurrentItem(index);
        if (mListener != null && old != mCurrentItem) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRows.isEmpty()) {
            return;
        }
        TextView middleRow = mRows.get(mVisibleCount / 2);
        canvas.drawLine(0, middleRow.getTop(), getWidth(), middleRow.getTop(), mDividerPaint);
        canvas.drawLine(0, middleRow.getBottom(), getWidth(), middleRow.getBottom(), mDividerPaint);
    }

    // ------------------------------------------------------------------ dragging

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownItem = mCurrentItem;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownItem = mCurrentItem;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Dragging down brings earlier items to the middle.
                    int steps = Math.round((ev.getY() - mDownY) / mItemHeight);
                    int target = mDownItem - steps;
                    int count = getItemsCount();
                    if (mCyclic && count > 0) {
                        target = ((target % count) + count) % count;
                    }
                    setCurrentItem(target);
                }
                return true;
            // Release ends the drag on whichever item was last reached and reports it at once,
            // with no fling and no snapping animation, unlike the library's WheelView, which keeps
            // scrolling with inertia after a fling and animates to the nearest item before calling
            // the listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mListener != null && mCurrentItem != mDownItem) {
                        mListener.onItemSelected(mCurrentItem);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
