/*
 * Stores the range as two values in milliseconds, from 0 to ABSOLUTE_MAX_VALUE. valueToX and
 * xToValue map between those values and pixels. On ACTION_DOWN the touch picks a handle, later
 * moves drag it while keeping MIN_GAP, and release or cancel always notifies the listener. The
 * setters clamp only to the track ends and to the other handle. The start and end times feed only
 * the label and never move the handles.
 */
package com.fenlavel.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The cut range over the strip of video frames: two handles pick a start and an end, in
 * milliseconds from the strip's left edge, which spans 15 seconds (one frame a second). The
 * absolute times of the range, set by the screen with setStartEndTime, are written above it.
 */
public class RangeSeekBarView extends View {
    /**
     * The strip spans this many milliseconds.
     */
    private static final long ABSOLUTE_MAX_VALUE = 15_000L;
    /**
     * The shortest range the handles leave.
     */
    private static final long MIN_GAP = 1_000L;

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width, edge-line thickness and label-area height, converted from dp to pixels once in
     * the constructor.
     */
    private final float mThumbWidth;
    private final float mLineHeight;
    private final float mTextAreaHeight;

    /**
     * The rule 0 <= min <= max <= ABSOLUTE_MAX_VALUE always holds. Dragging also keeps the two
     * values MIN_GAP apart, but the setters only keep them in order.
     */
    private long mSelectedMinValue = 0L;
    private long mSelectedMaxValue = ABSOLUTE_MAX_VALUE;
    /**
     * Used only for the label. The screen has to keep them in step with the handles itself.
     */
    private long mStartTime = 0L;
    private long mEndTime = ABSOLUTE_MAX_VALUE;
    private boolean mNotifyWhileDragging;
    /**
     * Null whenever no drag is in progress.
     */
    private Thumb mPressedThumb;
    private OnRangeSeekBarChangeListener mListener;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mThumbWidth = 12 * density;
        mLineHeight = 3 * density;
        mTextAreaHeight = 20 * density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
    }

    public long getSelectedMinValue() {
        return mSelectedMinValue;
    }

    public void setSelectedMinValue(long value) {
        // Clamped to the range 0 to max. With max at 5000, setting 7000 gives 5000, which can
        // leave a gap smaller than MIN_GAP.
        mSelectedMinValue = Math.max(0L, Math.min(value, mSelectedMaxValue));
        invalidate();
    }

    public long getSelectedMaxValue() {
        return mSelectedMaxValue;
    }

    public void setSelectedMaxValue(long value) {
        // With min at 2000, setting 20000 gives 15000 and setting 1000 gives 2000.
        mSelectedMaxValue = Math.min(ABSOLUTE_MAX_VALUE, Math.max(value, mSelectedMinValue));
        invalidate();
    }

    /**
     * The absolute start and end of the range in the video, in milliseconds, for the label.
     */
    public void setStartEndTime(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        invalidate();
    }

    /**
     * Whether the listener hears every move of a handle, or only its release.
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        mNotifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    private float valueToX(long value) {
        // The track leaves one handle width at each side. With width 1000, no padding and a 36 px
        // handle, the usable width is 928, so value 7500 lands at x = 36 + 464 = 500.
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbWidth;
        return getPaddingLeft() + mThumbWidth + usable * value / ABSOLUTE_MAX_VALUE;
    }

    private long xToValue(float x) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbWidth;
        // Before layout the width is 0, which makes the usable width negative. Every position then
        // reads as 0.
        if (usable <= 0) {
            return 0L;
        }
        float ratio = (x - getPaddingLeft() - mThumbWidth) / usable;
        // Touches beyond either end of the track pin the value to 0 or to ABSOLUTE_MAX_VALUE.
        ratio = Math.max(0f, Math.min(1f, ratio));
        // Truncated toward zero, so a ratio of 0.5 gives 7500.
        return (long) (ratio * ABSOLUTE_MAX_VALUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label is drawn in the band above this line, and the frame strip below it.
        float top = mTextAreaHeight;
        float bottom = getHeight();
        float minX = valueToX(mSelectedMinValue);
        float maxX = valueToX(mSelectedMaxValue);

        // the frames outside the range are dimmed
        mPaint.setColor(Color.parseColor("#99000000"));
        // The dimmed areas stop at the outer edges of the handles, so the handles themselves are
        // not dimmed.
        canvas.drawRect(getPaddingLeft(), top, minX - mThumbWidth, bottom, mPaint);
        canvas.drawRect(maxX + mThumbWidth, top, getWidth() - getPaddingRight(), bottom, mPaint);

        // a frame around the range, with a handle on each side
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(minX, top, maxX, top + mLineHeight, mPaint);
        canvas.drawRect(minX, bottom - mLineHeight, maxX, bottom, mPaint);
        // The min handle lies left of minX and the max handle right of maxX. Both sit outside the
        // selected range.
        canvas.drawRect(minX - mThumbWidth, top, minX, bottom, mPaint);
        canvas.drawRect(maxX, top, maxX + mThumbWidth, bottom, mPaint);

        // Start 65000 and end 72500 give "01:05 - 01:12  7.5s". The times are cut to whole
        // seconds, but the duration keeps one decimal place.
        String label = formatTime(mStartTime) + " - " + formatTime(mEndTime)
                + String.format(Locale.US, "  %.1fs", (mEndTime - mStartTime) / 1000f);
        // The baseline sits at three quarters of the label area's height.
        canvas.drawText(label, getPaddingLeft() + mThumbWidth, mTextAreaHeight * 0.75f, mTextPaint);
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they pass to its parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = thumbAt(event.getX());
                // A touch that is not near a handle is not consumed and falls through to the views
                // beneath.
                if (mPressedThumb == null) {
                    return false;
                }
                setPressed(true);
                if (getParent() != null) {
                    // Keeps the parent, for example a scrolling frame list, from taking over the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != null) {
                    moveThumb(event.getX());
                    if (mNotifyWhileDragging) {
                        // The listener receives ACTION_MOVE as the action for each of these
                        // updates.
                        notifyListener(event.getActionMasked());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != null) {
                    // The release position is applied as well. The listener hears every up or
                    // cancel, even when setNotifyWhileDragging is false.
                    moveThumb(event.getX());
                    notifyListener(event.getActionMasked());
                }
                // Cleared only after notifying, so the listener still learns which handle was
                // pressed.
                mPressedThumb = null;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The handle under x, the nearer one when both are in reach.
     */
    private Thumb thumbAt(float x) {
        // Distances are measured to each handle's centre: half a handle width left of minX, and
        // half a handle width right of maxX.
        float minDistance = Math.abs(x - (valueToX(mSelectedMinValue) - mThumbWidth / 2));
        float maxDistance = Math.abs(x - (valueToX(mSelectedMaxValue) + mThumbWidth / 2));
        // A handle is in reach within two handle widths. On a tie MIN wins, for instance when both
        // handles overlap.
        float reach = mThumbWidth * 2;
        if (minDistance > reach && maxDistance > reach) {
            return null;
        }
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(float x) {
        if (mPressedThumb == Thumb.MIN) {
            // The finger is taken to be on the handle's centre, so half a handle width is added to
            // reach the range's left edge.
            long value = xToValue(x + mThumbWidth / 2);
            // With max at 3000, min can go no higher than 2000. If max is below MIN_GAP, min stays
            // at 0.
            mSelectedMinValue = Math.max(0L, Math.min(value, mSelectedMaxValue - MIN_GAP));
        } else {
            long value = xToValue(x - mThumbWidth / 2);
            // With min at 4000, max can go no lower than 5000. If min is above 14000, max pins at
            // 15000 and the gap ends up shorter than MIN_GAP.
            mSelectedMaxValue = Math.min(ABSOLUTE_MAX_VALUE, Math.max(value, mSelectedMinValue + MIN_GAP));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, mSelectedMinValue, mSelectedMaxValue, action,
                    mPressedThumb == Thumb.MIN, mPressedThumb);
        }
    }
}
