/*
 * Non-cancelable notice dialog whose single known_tv button closes it and then notifies the
 * optional OnConfirmClickListener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

public class AuthenticationFailedDialog extends BaseDialog {
    private OnConfirmClickListener confirmClickListener;

    public AuthenticationFailedDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.setCancelable(false);
    }

    @OnClick(R.id.known_tv)
    public void known() {
        // The dialog is dismissed before confirm() is called, so the listener runs with it already
        // closed.
        dismiss();
        if (confirmClickListener != null) {
            confirmClickListener.confirm();
        }
    }

    /**
     * Returns null if no listener was set.
     */
    public OnConfirmClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_authentication_failed;
    }
}
