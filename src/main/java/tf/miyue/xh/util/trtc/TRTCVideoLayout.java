/*
 * Wraps a TRTC cloud video view, a no-video placeholder with an avatar, and a mask in one rounded
 * container. Callers toggle these through the update methods and setPhoto. The overridden
 * setOnClickListener and setClickable only store values and do not register anything with the
 * framework. Clicks reach the stored listener on two paths. A tap on the video view forwards it
 * when local is true. A single tap seen by the gesture detector forwards it when mClickable is
 * set. The same detector drags the view by changing its RelativeLayout margins while mMoveable is
 * true.
 */
package tf.miyue.xh.util.trtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.SystemUtils;

public class TRTCVideoLayout extends RelativeLayout {
    private TXCloudVideoView   mVideoView;
    private RelativeLayout     mLlNoVideo;
    private RelativeLayout     mLlMask;
    private boolean            mMoveable;
    private boolean            mClickable;
    private OnClickListener    mClickListener;
    private GestureDetector    mSimpleOnGestureListener;
    private ImageView ivHead;
    public boolean local=false;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFuncLayout();
        initGestureListener();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path p = new Path();
        p.addRoundRect(new RectF(0,0,this.getMeasuredWidth(),this.getMeasuredHeight()),
                DisplayUtils.dip2px(getContext(),8f),DisplayUtils.dip2px(getContext(),8f), Path.Direction.CW);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        // From API 26 the intersecting clipPath form is used, because newer platforms reject
        // Region.Op.REPLACE.
        if (Build.VERSION.SDK_INT>=26){
            canvas.clipPath(p);
        }else {
            canvas.clipPath(p, Region.Op.REPLACE);
        }
        super.dispatchDraw(canvas);

    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public void updateNoVideoLayout(int visibility) {
        if (mLlNoVideo != null) {
            mLlNoVideo.setVisibility(visibility);
        }
    }


    public void updateMaskLayout(int visibility) {
        if (mLlMask != null) {
            mLlMask.setVisibility(visibility);
        }
    }

    public void setPhoto(String url){
        GlideUtils.loadAvatar(url,ivHead);
    }

    public void updateNetworkQuality(int quality) {

    }

    private void initFuncLayout() {
        // Inflating with attachToRoot true makes the returned ViewGroup this layout itself, so the
        // lookups search its new children.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_trtc_func, this, true);

        mVideoView = view.findViewById(R.id.trtc_tc_cloud_view);
        mLlNoVideo = view.findViewById(R.id.trtc_fl_no_video);
        mLlMask = view.findViewById(R.id.trtc_rl_mask);
        ivHead=view.findViewById(R.id.iv_head);


        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards a tap on the video surface only when this tile is marked local.
                if(local){
                    mClickListener.onClick(TRTCVideoLayout.this);
                }

            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    private void initGestureListener() {

        // The screen size is captured once here and later bounds the drag. A rotation after
        // construction is not reflected.
        final int displayWidth = SystemUtils.getDeviceWh(getContext())[0];
        final int displayHeight = SystemUtils.getDeviceWh(getContext())[1];

        mSimpleOnGestureListener = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent event) {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // including taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (mClickable && mClickListener != null) {
                    mClickListener.onClick(TRTCVideoLayout.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false leaves the scroll unhandled whenever dragging is disabled.
                if (!mMoveable) return false;
                if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    // The new margin is the old margin plus the offset from the gesture's first
                    // event. For example, leftMargin 100 with e2.x − e1.x = 30 gives 130.
                    int left = (int) (layoutParams.leftMargin + (e2.getX() - e1.getX()));
                    int top = (int) (layoutParams.topMargin + (e2.getY() - e1.getY()));
                    int width = getMeasuredWidth();
                    int height = getMeasuredHeight();

                    if (left < 0) {
                        left = 0;
                    }
                    // This clamp keeps the view on screen. With displayWidth 1080 and width 300,
                    // left is capped at 780, and the same rule applies to top.
                    if (left > (displayWidth - width)) {
                        left = displayWidth - width;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (top > (displayHeight - height)) {
                        top = displayHeight - height;
                    }

                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);
                }
                return true;
            }

        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned, so touches it handles are consumed before the
                // view's own touch handling.
                return mSimpleOnGestureListener.onTouchEvent(event);
            }
        });
    }

    public void setMoveable(boolean moveable) {
        this.mMoveable = moveable;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only sets the flag that single-tap forwarding reads; super.setClickable is never called.
        mClickable = clickable;
    }

    /**
     * Marks this tile as local, which enables the click forwarding from the video view.
     */
    public void isLocal(boolean b) {
        this.local = b;
    }
}
