/*
 * Shows a gift image as a short overlay across the full width of the screen. The constructor
 * inflates the layout into a transparent window sized to the screen height minus the status bar.
 * setImageView loads the gift picture and runs a one-second animation that grows it, fades it in
 * and moves it up. After 1.5 seconds it closes the dialog if it is still showing. setImageView
 * does not show the dialog itself.
 */
package tf.miyue.xh.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bean.GiftSendEvent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;

public class ShowChatUpGiftDialog extends Dialog {
    private Context context;
    private ImageView ivTopGift;

    public ShowChatUpGiftDialog(Context context) {
        super(context, R.style.fullChatUpDialog);
        this.context = context;

        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_up, null);
        ivTopGift = (ImageView) view.findViewById(R.id.imageView);

        Window window = getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // For example, a 2400 px screen with a 100 px status bar gives a window 2300 px tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight());
    }

    public void setImageView(GiftSendEvent event) {

        Glide.with(context).load(event.getImagePath()).into(ivTopGift);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ivTopGift, "alpha", 0.2f, 1.f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(ivTopGift, "scaleX", 0.2f, 1.f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(ivTopGift, "scaleY", 0.2f, 1.f);
        // The image rises by half the real screen height; on a 2400 px screen it ends 1200 px
        // above where it started.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(ivTopGift, "translationY", 0, -DisplayUtils.getRealScreenHeight(getContext()) / 2);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(animatorAlpha, animatorScaleX, animatorScaleY, translateY);
        set.start();

        // new Handler() attaches to the calling thread's Looper, so this must run on a thread that
        // has one. The 1500 ms delay leaves 500 ms after the animation ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismiss if the dialog has already closed during the delay.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 1500);
    }
}
