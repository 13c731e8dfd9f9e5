/*
 * Tells the user the balance is too low and offers two ways out: top up, or earn through tasks.
 * Back presses and outside taps cannot close the dialog. Each button closes it, notifies the
 * optional listener, and then opens the wallet screen or the task screen from the stored activity.
 */
package tf.miyue.xh.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.MyWalletActivity;
import tf.miyue.xh.activity.TaskRewardActivity;

public class LackBalanceDialog extends BaseDialog {
    private OnConfirmClickListener confirmClickListener;
    /**
     * Kept to start the target screens after the dialog is dismissed.
     */
    private Activity mActivity;

    public LackBalanceDialog(@NonNull Activity activity) {
        super(activity, R.style.custom_dialog);
        setCancelable(false);
        this.mActivity = activity;
    }

    /**
     * Signals that one of the two choices was made; it does not say which.
     */
    public interface OnConfirmClickListener {
        void confirm();
    }

    @OnClick(R.id.charge_iv)
    public void charge() {
        dismiss();
        if (confirmClickListener != null) {
            confirmClickListener.confirm();
        }
        Intent intent = new Intent(mActivity, MyWalletActivity.class);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.do_task_iv)
    public void doTask() {
        dismiss();
        if (confirmClickListener != null) {
            confirmClickListener.confirm();
        }
        Intent intent = new Intent(mActivity, TaskRewardActivity.class);
        mActivity.startActivity(intent);
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_lack_balance;
    }
}
