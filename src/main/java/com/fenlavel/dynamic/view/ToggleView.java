/*
 * mChecked holds the logical state, and mKnobPosition holds where the knob is drawn. setState
 * changes the state at once, then either jumps the knob or slides it from wherever it currently
 * is, cancelling any slide still running. onDraw derives both the track colour and the knob's
 * place from the position. The listener hears taps only; setChecked never calls it.
 */
package com.fenlavel.dynamic.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it, sliding the knob, and tells the listener the new state. The
 * screen may set the state itself with setChecked: at once, or sliding like a tap while
 * setDelayChecked(true) is in force.
 */
public class ToggleView extends View {
    private static final int ON_COLOR = Color.parseColor("#FF4C8B");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");
    /**
     * A full slide takes 200 ms. A slide that starts partway covers the shorter distance in that
     * same time.
     */
    private static final long SLIDE_MILLIS = 200L;

    public interface OnToggleClickListener {
        void onToggleClick(boolean toggleState);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /**
     * False by default, so setChecked jumps the knob straight to its end.
     */
    private boolean mDelayChecked;
    /**
     * Where the knob is drawn: 0 at the off end, 1 at the on end.
     */
    private float mKnobPosition;
    /**
     * Kept so that a new state change can cancel a slide that is still running.
     */
    private ValueAnimator mAnimator;
    private OnToggleClickListener mListener;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The tap flips the state with a slide, and the listener then receives the new state,
        // which is already stored in mChecked.
        setOnClickListener(v -> {
            setState(!mChecked, true);
            if (mListener != null) {
                mListener.onToggleClick(mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setState(checked, mDelayChecked);
    }

    /**
     * While true, setChecked slides the knob over like a tap instead of moving it at once.
     */
    public void setDelayChecked(boolean delayChecked) {
        mDelayChecked = delayChecked;
    }

    public void setOnToggleClickListener(OnToggleClickListener listener) {
        mListener = listener;
    }

    private void setState(boolean checked, boolean slide) {
        mChecked = checked;
        // Cancelling leaves the knob where it stopped, so the next slide starts from that spot
        // instead of jumping to either end.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (slide) {
            // Starts from the current position. Tapping back at 0.4 of the way slides from 0.4 to
            // 0.
            mAnimator = ValueAnimator.ofFloat(mKnobPosition, target);
            mAnimator.setDuration(SLIDE_MILLIS);
            mAnimator.addUpdateListener(animation -> {
                mKnobPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mKnobPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 44 by 24 dp plus padding. resolveSize keeps to an exact or at-most
        // size that the parent imposes.
        int width = resolveSize((int) (44 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (24 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // A radius of half the height gives the track fully round ends.
        float radius = height / 2;

        // The track colour follows the knob, so it fades between the two colours while the knob
        // slides.
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mKnobPosition));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The knob is inset by 10% of the height. A height of 72 gives a track radius of 36 and a
        // knob radius of 28.8.
        float inset = height * 0.1f;
        float knobRadius = radius - inset;
        // The knob's centre travels from one rounded end's centre to the other's, so at 0 and at 1
        // it sits inside those ends.
        float startX = left + radius;
        float endX = right - radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(startX + (endX - startX) * mKnobPosition, top + radius, knobRadius, mPaint);
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is interpolated linearly and truncated, so 200 to 100 at 0.25 gives 175.
        // Alpha is dropped, and the result is always opaque.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }
}
