/*
 * Bottom-sheet dialog offering two ways forward, recharging or doing tasks. Either button
 * dismisses the dialog, notifies the optional listener, and then starts MyWalletActivity or
 * TaskRewardActivity from the activity passed in.
 */
package tf.miyue.xh.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;

import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.MyWalletActivity;
import tf.miyue.xh.activity.TaskRewardActivity;

public class ChatCoinLackDialog extends BaseDialog {
    private ChatCoinLackDialog.OnClickListener clickListener;
    /**
     * Kept as an Activity rather than a plain Context, so startActivity() can launch without a
     * new-task flag.
     */
    private Activity mActivity;

    public ChatCoinLackDialog(Activity activity) {
        super(activity, R.style.bottom_in_dialog);
        // This is assigned after the base constructor returns, so mActivity is still null inside
        // initView or setWindow.
        this.mActivity = activity;
    }

    @Override
    public void setWindow() {
        super.setWindow();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.charge_tv)
    public void charge() {
        // The listener hears about the choice before the new activity is started.
        dismiss();
        if (clickListener != null) {
            clickListener.confirm();
        }
        Intent intent = new Intent(mActivity, MyWalletActivity.class);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.do_task_tv)
    public void doTask() {
        dismiss();
        if (clickListener != null) {
            clickListener.confirm();
        }
        Intent intent = new Intent(mActivity, TaskRewardActivity.class);
        mActivity.startActivity(intent);

    }

    public void setConfirmClickListener(ChatCoinLackDialog.OnClickListener confirmClickListener) {
        this.clickListener = confirmClickListener;
    }

    /**
     * Both buttons call this alike, so the listener cannot tell which one was tapped.
     */
    public interface OnClickListener {
        void confirm();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_chat_coind_lack;
    }
}
