/*
 * Shows avatar bubbles that grow out of the centre of the layout, fly off in a random direction,
 * and then remove themselves. addBubbles inflates one bubble for each MeetBean and starts its
 * animation. The travel radius comes from the size captured in onSizeChanged. Running animator
 * sets are kept in a shared list so that pause and resume act on all of them, and a click flag
 * ties tap handling to that paused state.
 */
package tf.miyue.xh.view.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.MeetBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;

public class BubbleLayout extends RelativeLayout {
    private int bubbleWidth, bubbleHeight;
    private BubbleCallBack bubbleCallBack;
    private RelativeLayout.LayoutParams mParams;
    private int width, height, radius;
    /**
     * Cleared by pause and set by resume; taps on bubbles reach the callback only while it is
     * true.
     */
    private boolean isClick = true;
    /**
     * Holds the sets still running: each is added when started and removes itself on end, so pause
     * and resume only touch live animations.
     */
    private ArrayList<AnimatorSet> animatorSets = new ArrayList<>();

    /**
     * 绑定回调
     */
    public void setCallBack(BubbleCallBack bubbleCallBack) {
        this.bubbleCallBack = bubbleCallBack;
    }

    public BubbleLayout(Context context) {
        super(context);
        init();
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //气泡布局宽高
        bubbleWidth = DisplayUtils.dp2px(getContext(), 60);
        bubbleHeight = DisplayUtils.dp2px(getContext(), 80);
        //气泡布局位置在父布局中心
        mParams = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        // -1 is RelativeLayout.TRUE; every bubble shares this one params object, so each is laid
        // out centred before translation moves it.
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        //气泡移动半径
        if (width > height) {
            // Travel distance is half the shorter side minus 40dp, which leaves room for the
            // bubble at the edge; e.g. 1080x1920 px at density 3 gives 540 - 120 = 420 px. A very
            // small view makes it negative, which sends the bubble the opposite way along the same
            // line.
            radius = height / 2 - DisplayUtils.dp2px(getContext(), 40);
        } else {
            radius = width / 2 - DisplayUtils.dp2px(getContext(), 40);
        }
    }

    /**
     * 每次添加一个气泡，都启动一个动画
     *
     * @param meetBean 气泡对应的数据
     * @param duration 动画时长
     */
    public void addBubbles(final MeetBean meetBean, int duration) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_bubble_image_text_item, null);
        final TextView textView = linearLayout.findViewById(R.id.textView);
        textView.setText(meetBean.getCity());
        textView.setVisibility(View.GONE);
        RoundedImageView imageView = linearLayout.findViewById(R.id.imageView);
        // Asks the image service for an 80x80 fill-resized copy by appending processing parameters
        // to the photo URL.
        String url = meetBean.getPhoto() + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0";
        GlideUtils.loadAvatar(url, imageView);
        linearLayout.setLayoutParams(mParams);
        addView(linearLayout);
        //添加点击事件
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while paused or when no callback is bound.
                if (isClick && bubbleCallBack != null) {
                    bubbleCallBack.processResponse(meetBean);
                }
            }
        });
        startAnimation(linearLayout, textView, duration);
    }

    private void startAnimation(final View itemView, final TextView textView, int duration) {
        //随机一个弧度值
        Double dou = 2 * Math.PI * Math.random();
        // radius stays 0 until onSizeChanged has run, so a bubble added before the first layout
        // grows in place without moving.
        float x = (float) (radius * Math.cos(dou));
        float y = (float) (radius * Math.sin(dou));
        Path path = new Path();
        path.moveTo(0, 0);
        // A straight line from the centre to the point on the circle; ObjectAnimator drives
        // translationX and translationY together along this path.
        path.lineTo(x, y);
        //气泡移动路径
        ObjectAnimator translateAni = ObjectAnimator.ofFloat(itemView, "translationX",
                "translationY", path);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(itemView, "alpha", 0.5f, 1f);
        ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(itemView, "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(itemView, "scaleY", 0.2f, 1.0f);
        //气泡放大超过一半后显示文字
        scaleXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Scale runs from 0.2 to 1.0, so the city label appears past the midpoint of
                // growth and is never hidden again.
                if (value > 0.5) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
        final AnimatorSet animatorSet = new AnimatorSet();
        //动画播放完移除气泡
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener receives the set itself, so this drops it from the pause/resume
                // list before the finished bubble leaves the layout.
                animatorSets.remove(animation);
                removeView(itemView);
            }
        });
        animatorSet.setDuration(duration);
        animatorSet.playTogether(alphaAni, scaleXAni, scaleYAni, translateAni);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    /**
     * 暂停所有气泡动画
     */
    public void pause() {
        // Clicks are blocked along with the animations, so a frozen bubble cannot be tapped.
        isClick = false;
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.pause();
        }
    }

    /**
     * 恢复所有气泡动画
     */
    public void resume() {
        isClick = true;
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.resume();
        }
    }
}
