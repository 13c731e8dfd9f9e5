/*
 * Lays out a single child that is dragged vertically between top 0, where it fully covers the
 * layout, and top equal to minus its height, where it sits fully above the layout. A
 * ViewDragHelper performs the drag. The callback clamps the child's position, stores each new top
 * in mCurrentTop for onLayout, and on release picks a target edge from drag direction, fling speed
 * or the fraction already moved. computeScroll drives the settle animation frame by frame. When
 * the helper becomes idle at the upper edge, isOpened turns true and the listener's onDragToTop
 * fires. From then on, touch handling falls back to FrameLayout, so the helper no longer drags
 * until something calls openDrawer or closeDrawer.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * @Description: 竖直方向拉出的抽屉布局
 */
public class VerticalDrawerLayout extends FrameLayout{

    /**
     * Fraction of the child's height that a slow release must have moved up before it settles at
     * the upper edge; for example, at height 1000 the child needs a top of -300 or lower.
     */
    private static final float TRIGGER_THRESHOLD_VALUE = 0.3f; //触发的指标

    private ViewDragHelper mViewDragHelper;
    private View mContentView;
    /**
     * The child's current top offset, starting at 0; onLayout reuses it so a layout pass does not
     * snap the dragged child back to the FrameLayout position.
     */
    private int mCurrentTop = 0;
    private boolean isOpened = false;
    private OnDragStateChangeListener mOnDragStateChangeListener;

    public void setOnDragStateChangeListener(OnDragStateChangeListener onDragStateChangeListener) {
        mOnDragStateChangeListener = onDragStateChangeListener;
    }

    public interface OnDragStateChangeListener{
        void onStartDrag();
        void onStopDrag();
        void onDragToTop();
    }

    public VerticalDrawerLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public VerticalDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The 0.5f sensitivity scales the helper's touch slop, so a drag needs a larger movement
        // before it starts than at sensitivity 1.
        mViewDragHelper = ViewDragHelper.create(this, 0.5f, new ViewDragHelperCallBack());
    }

    //自定义ViewDragHelper回调接口
    private class ViewDragHelperCallBack extends ViewDragHelper.Callback{

        /**
         * The child's left and top when it was captured; onViewReleased measures the drag as the
         * distance from these values.
         */
        private int mDownX,mDownY;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            mDownX = capturedChild.getLeft();
            mDownY = capturedChild.getTop();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if(top > 0)
                return 0;
            // Keeps top within -height to 0; for example, at height 1000 a requested top of 50
            // becomes 0 and a requested top of -1200 becomes -1000.
            return Math.max(top, -mContentView.getHeight());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            final int finalLeft = releasedChild.getLeft();

            final int currentLeft = releasedChild.getLeft();
            final int top = releasedChild.getTop();

            final int dx = currentLeft - mDownX;
            final int dy = top - mDownY;

            final Runnable runIsScrollTop = new Runnable() {
                @Override
                public void run() {
                    int finalTop = -mContentView.getHeight();
                    mViewDragHelper.settleCapturedViewAt(finalLeft, finalTop);
                }
            };

            final Runnable runIsScrollBottom = new Runnable() {
                @Override
                public void run() {
                    mViewDragHelper.settleCapturedViewAt(finalLeft, 0);
                }
            };

            final Runnable runCheckByPercent = new Runnable() {
                @Override
                public void run() {
                    // The percent is top divided by height, so for height 1000, a top of -300
                    // gives an absolute value of 0.3, which reaches the threshold and settles up,
                    // while a top of -200 gives 0.2 and settles back to 0.
                    float percent = 1.f * releasedChild.getTop() / releasedChild.getHeight();
                    if(Math.abs(percent) >= TRIGGER_THRESHOLD_VALUE)
                        runIsScrollTop.run();
                    else
                        runIsScrollBottom.run();
                }
            };

            // Only a mostly vertical drag settles. A fast release goes up unless the drag moved up
            // and the fling points down; a slow one is decided by percent. If |dy| is not greater
            // than |dx|, including a release with no movement, no settle starts.
            if(Math.abs(dy) > Math.abs(dx)){
                if(Math.abs(yvel) > Math.abs(mViewDragHelper.getMinVelocity())){
                    if(dy < 0 && yvel > 0)
                        runIsScrollBottom.run();
                    else
                        runIsScrollTop.run();
                }else{
                    runCheckByPercent.run();
                }
            }

            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mCurrentTop = top;
            // Requests a layout so onLayout places the child at the new mCurrentTop.
            requestLayout();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat vertical movement past touch slop as a drag of
            // this child, even when the child would otherwise consume the touch.
            if(mContentView == null){
                return 0;
            }else{
                if(mContentView == child)
                    return mContentView.getHeight();
                return 0;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Settling states are ignored; only the start of a drag and the return to idle are
            // reported.
            if(state == ViewDragHelper.STATE_DRAGGING){
                if(mOnDragStateChangeListener != null)
                    mOnDragStateChangeListener.onStartDrag();
            }else if(state == ViewDragHelper.STATE_IDLE){
                if(mOnDragStateChangeListener != null)
                    mOnDragStateChangeListener.onStopDrag();

                int top = mContentView.getTop();
                int height = -mContentView.getHeight();
                // Recomputed on every return to idle, so onDragToTop fires each time the child
                // comes to rest exactly at the upper edge, whether from a drag or from
                // closeDrawer.
                isOpened = (top == height);
                if(isOpened && mOnDragStateChangeListener!=null){
                    mOnDragStateChangeListener.onDragToTop();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child is placed at its margins shifted by mCurrentTop; the cast holds because
        // FrameLayout's layout params extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        mContentView.layout(layoutParams.leftMargin,
                mCurrentTop + layoutParams.topMargin,
                mContentView.getMeasuredWidth() + layoutParams.leftMargin,
                mCurrentTop + mContentView.getMeasuredHeight() + layoutParams.topMargin);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mContentView is set only here, so the layout must be inflated with exactly one child;
        // any other count throws at inflation.
        if(getChildCount() != 1)
            throw new RuntimeException("子View必须只有1个，就是抽屉View");

        mContentView = getChildAt(0);
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle started by settleCapturedViewAt or smoothSlideViewTo and
        // schedules another frame until the helper reports it is done.
        if(mViewDragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once isOpened is true, the helper stops intercepting and FrameLayout handling applies.
        if(isOpened)
            return super.onInterceptTouchEvent(ev);
        else
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isOpened)
            return super.onTouchEvent(event);
        mViewDragHelper.processTouchEvent(event);
        // Returning true keeps later events of the gesture coming to this view so the helper can
        // follow the whole drag.
        return true;
    }

    //打开抽屉
    public void openDrawer(){
        // Slides the child to top 0, where it fully covers the layout; invalidate starts the
        // computeScroll loop.
        mViewDragHelper.smoothSlideViewTo(mContentView, mContentView.getLeft(), 0);
        invalidate();
    }

    //关闭抽屉
    public void closeDrawer(){
        // Slides the child to minus its height, the position at which isOpened becomes true once
        // the helper is idle.
        int top = -mContentView.getHeight();
        mViewDragHelper.smoothSlideViewTo(mContentView, mContentView.getLeft(), top);
        invalidate();
    }

    public boolean isOpened(){
        return isOpened;
    }
}
