/*
 * Draws a white bar centred in the view that widens to the full width while it fades, restarting
 * every DURATION milliseconds for as long as the animator runs. startAnimator feeds each frame's
 * fraction into progress and invalidates, and onDraw turns progress into the bar's width and
 * alpha. stopAnimator clears the animator and resets progress, and onDraw draws nothing without an
 * animator.
 */
package tf.miyue.xh.view.tiktok;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The thin loading line at the bottom of a video page: a bar that grows from the centre to the
 * full width while fading out, over and over, until stopAnimator.
 */
public class TikTokLoadingBarView extends View {

    /**
     * Length of one sweep in milliseconds; INFINITE repeats restart it from 0.
     */
    private static final long DURATION = 700;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * 0 to 1: how far the current sweep has spread.
     */
    private float progress;

    public TikTokLoadingBarView(Context context) {
        this(context, null);
    }

    public TikTokLoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startAnimator() {
        // Calling stop first means a repeated start leaves only one animator writing progress.
        stopAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field is what makes onDraw skip drawing after a stop.
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float center = getWidth() / 2f;
        // Worked example: at width 400 the centre is 200; progress 0.5 gives half = 100, a bar
        // from 100 to 300, and alpha (int)(255 × 0.5) = 127.
        float half = center * progress;
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the endless animator when the view leaves the window.
        stopAnimator();
    }
}
