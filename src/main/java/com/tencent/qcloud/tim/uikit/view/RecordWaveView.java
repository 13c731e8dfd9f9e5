/*
 * Draws filled circles that grow and fade from the view's center, as a recording ripple. start()
 * runs a task that reposts itself and adds a circle about every mSpeed ms while the view is
 * running. Each circle's radius grows from mInitialRadius to mMaxRadius over mDuration ms, and its
 * alpha falls from 255 toward 0 through the same interpolator. onDraw drops circles that have
 * expired and redraws 50 ms later while any remain, so after stop() the existing rings finish
 * fading, while stopImmediately() clears them at once.
 */
package com.tencent.qcloud.tim.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 录音波纹
 */
public class RecordWaveView extends View {

    private static final int MAX_ALPHA = 255;
    private Interpolator mInterpolator;
    private float mInitialRadius;
    private float mMaxRadius;
    /**
     * Lifetime of each circle in ms, which is also the span over which its radius and alpha are
     * interpolated.
     */
    private long mDuration = 5000;
    /**
     * Minimum gap in ms between new circles; with the defaults, circles created at 0, 800 … 4800
     * ms are all alive just before 5000 ms, which is 7 at once.
     */
    private int mSpeed = 800;
    private boolean mIsRunning;
    private Paint mPaint;
    private long mLastCreateTime;
    private List<Circle> mCircleList = new ArrayList<>();
    /**
     * Set by setMaxRadius so that onSizeChanged keeps an explicit radius.
     */
    private boolean mMaxRadiusSet;
    private float mMaxRadiusRate = 1.0f;
    private int centerX;
    private int centerY;
    private int layoutWidth;
    private int layoutHeight;
    private boolean mPaintColorSet;

    public RecordWaveView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        mInterpolator = new LinearInterpolator();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 300×200 view with rate 1.0 gives a radius of 100; a rate set later only
        // applies at the next size change.
        if (!mMaxRadiusSet) {
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    private Context context;

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            // Removing through the iterator lets expired circles leave the list during the loop;
            // this also keeps the percent of every drawn circle below 1.
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                // Both centers stay 0 until onLayout runs, so nothing is drawn before the view is
                // laid out.
                if (centerX != 0 && centerY != 0) {
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                }
            } else {
                iterator.remove();
            }
        }
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(50);
        }
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /** Draws the circles in one colour instead of the default gradient. */
    public void setPaintColor(int color) {
        mPaintColorSet = true;
        mPaint.setShader(null);
        mPaint.setColor(color);
    }

    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Throttle that also drops extra circles when the task has been posted more than once.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();

        mLastCreateTime = currentTime;
    }

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutWidth = right - left;
        layoutHeight = bottom - top;

        centerX = layoutWidth / 2;
        centerY = layoutHeight / 2;

        Shader mShader = new LinearGradient(0, layoutHeight, layoutWidth, 0,
                new int[]{Color.parseColor("#F54B64"), Color.parseColor("#F78361")},
                null, Shader.TileMode.CLAMP);
        // The flag keeps a colour set through setPaintColor from being replaced by the gradient on
        // each layout.
        if (!mPaintColorSet) {
            mPaint.setShader(mShader);
        }
    }


    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // With the linear interpolator this equals the elapsed fraction: for initial 0, max
            // 100 and 2500 of 5000 ms, the radius is 50 and the alpha is 255 − 127.5, truncated to
            // 127.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (MAX_ALPHA - mInterpolator.getInterpolation(percent) * MAX_ALPHA);
        }

        float getCurrentRadius() {
            float percent = 1.0f * (System.currentTimeMillis() - mCreateTime) / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
