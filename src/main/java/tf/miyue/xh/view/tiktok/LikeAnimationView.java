/*
 * A star icon centred in a frame, swapped between its filled and empty images with a short scale
 * bounce on each change. star and cancelStar set the image and then call bounce, which keeps its
 * AnimatorSet in a field. A newer bounce, or detaching from the window, cancels that set first.
 */
package tf.miyue.xh.view.tiktok;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tf.miyue.xh.R;

/**
 * The like (star) button of the video feed. ivLike shows the state; star() fills it with a
 * bounce, cancelStar() empties it. Clicks on the view are the owner's to handle.
 */
public class LikeAnimationView extends FrameLayout {

    /**
     * Public so the owner can reach the image; this class adds no click handling.
     */
    public ImageView ivLike;
    private AnimatorSet animatorSet;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivLike = new ImageView(context);
        ivLike.setImageResource(R.mipmap.icon_video_unstar);
        addView(ivLike, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void star() {
        ivLike.setImageResource(R.mipmap.icon_video_star);
        // A peak of 1.3 swells the star when it fills, while cancelStar's 0.8 shrinks it when it
        // empties.
        bounce(1.3f);
    }

    public void cancelStar() {
        ivLike.setImageResource(R.mipmap.icon_video_unstar);
        bounce(0.8f);
    }

    private void bounce(float peak) {
        if (animatorSet != null) {
            // Cancelling first stops two sets from driving scaleX and scaleY at once when the
            // state flips mid-bounce.
            animatorSet.cancel();
        }
        // Each axis runs 1 to peak and back to 1, so the icon ends at its normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivLike, "scaleX", 1f, peak, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivLike, "scaleY", 1f, peak, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a bounce that would otherwise keep updating a view no longer on screen.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
