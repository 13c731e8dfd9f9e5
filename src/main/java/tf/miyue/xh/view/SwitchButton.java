/*
 * Keeps the checked state and a drawing fraction apart: checked changes at once, while fraction
 * follows it, either jumping (setChecked) or sliding over 200ms (tap). onDraw reads only fraction,
 * blending the track from grey to red and moving the thumb from the left end to the right end, so
 * the picture can lag the state during an animation.
 */
package tf.miyue.xh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener; setChecked changes it without telling anyone, so a list can set a recycled row's
 * state before it sets that row's listener. With setClickEnable(false) taps do nothing.
 */
public class SwitchButton extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.parseColor("#FF4D4D");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private boolean clickEnable = true;
    /**
     * 0 for off, 1 for on; moves between them while the thumb slides.
     */
    private float fraction;
    private ValueAnimator animator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 44 by 24dp; resolveSize keeps an exact size from the layout and shrinks to an
        // at-most limit below that.
        int width = resolveSize(dp(44), widthMeasureSpec);
        int height = resolveSize(dp(24), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // At fraction 0.5 the track is halfway between the grey and the red, channel by channel.
        paint.setColor(blend(COLOR_OFF, COLOR_ON, fraction));
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = dp(2);
        // The thumb sits 2dp inside the track: at 24dp high the track radius is 12dp and the
        // thumb's 10dp.
        float thumbRadius = radius - inset;
        float left = getPaddingLeft() + radius;
        float right = getPaddingLeft() + width - radius;
        // The thumb's centre runs from one track radius in from the left to one radius in from the
        // right; at 44 by 24dp that is 12dp to 32dp.
        float cx = left + (right - left) * fraction;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, getPaddingTop() + radius, thumbRadius, paint);
    }

    @Override
    public void onClick(View v) {
        if (!clickEnable) {
            return;
        }
        // State flips and the slide starts before the listener runs, so the listener reads the new
        // checked value while the thumb is still moving.
        setCheckedInternal(!checked, true);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.OnCheckedChanged(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // No animation and no listener call, so binding a recycled row shows the right state at
        // once and fires nothing.
        setCheckedInternal(checked, false);
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    private void setCheckedInternal(boolean checked, boolean animate) {
        this.checked = checked;
        // Cancelled first so an older slide can no longer write fraction after the new state is
        // set.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (!animate) {
            // Jumping sets the end value directly and redraws once.
            fraction = target;
            invalidate();
            return;
        }
        // Starts from the current fraction, so a tap during a slide turns the thumb back from
        // where it is.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel moves linearly and is cut to an int, e.g. 221 toward 255 at ratio 0.5 gives
        // 238.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }

    private int dp(float value) {
        // Truncates, e.g. 2dp at density 2.75 gives 5px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
