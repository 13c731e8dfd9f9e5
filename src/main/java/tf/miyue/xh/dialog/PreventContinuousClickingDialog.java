/*
 * Full-width transparent dialog that closes itself 700 ms after setImageView is called; its height
 * is the screen height minus the status bar.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;

import com.bean.GiftSendEvent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

import tf.miyue.xh.R;

public class PreventContinuousClickingDialog extends Dialog {

    public PreventContinuousClickingDialog(Context context) {
        super(context, R.style.fullChatUpDialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Example: a 2340 px screen with an 80 px status bar gives a 2260 px tall window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()-BarUtils.getStatusBarHeight());
    }


    public void setImageView(GiftSendEvent giftSendEvent) {
        // new Handler() binds to the calling thread's Looper, so setImageView must be called from
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 700);
    }
}
