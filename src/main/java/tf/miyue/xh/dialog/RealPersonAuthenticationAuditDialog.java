/*
 * Shows a non-cancelable notice that the real-person check is under review. Its only button closes
 * it and then notifies an optional confirm listener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

/**
 * 真人认证审核弹窗
 */
public class RealPersonAuthenticationAuditDialog extends BaseDialog {

    private OnConfirmClickListener listener;

    public RealPersonAuthenticationAuditDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_real_person_authentication_audit;
    }

    /**
     * Overrides Dialog.cancel, so any code calling cancel() also triggers the confirm listener,
     * not just the cancel_tv button.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
        if (listener != null) {
            listener.confirm();
        }
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    public void setConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }
}
